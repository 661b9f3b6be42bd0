package app.common.ui.base.data.cards

/** The kit's holder of the cards a carousel shows at once, under the name the edition lists use. */
typealias VisibleCardsHolder = ui.kit.base.lib.atom.data.interfaces.VisibleCardsHolder
