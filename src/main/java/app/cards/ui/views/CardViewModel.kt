package app.cards.ui.views

/** The model behind a card layout (avatar, tag, info rows). */
open class CardViewModel
