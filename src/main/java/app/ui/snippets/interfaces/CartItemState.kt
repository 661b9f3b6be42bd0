package app.ui.snippets.interfaces

/** A list item with an on/off state that the user toggles (the edition category filters). */
interface CartItemState
