package ui.kit.base.lib.atom.data.interfaces

/** A list item that brings its own spacing (a SpacingConfigurationHolder). */
interface SpacingProvider

/** An item of a horizontal list that says how many cards fit the screen's width. */
interface VisibleCardsHolder {
    var visibleCards: Float?
}
