package app.lib.book.core.checkavailability.contracts

/** Told when an overlay (a picker over the booking page) is shown or hidden. */
interface OverlayListener {
    fun onOverlayToggled(shown: Boolean)

    fun onOverlayShown(positionX: Float, positionY: Float, isAnimated: Boolean, isVisible: Boolean, isExpanded: Boolean)
}
