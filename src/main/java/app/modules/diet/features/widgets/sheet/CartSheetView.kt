package app.modules.diet.features.widgets.sheet

/** A cart sheet's own events: shown or hidden, its bottom action, dismissed, closed. */
interface CartSheetView {
    interface Listener {
        fun onVisibilityChanged(visible: Boolean)
        fun onBottomActionClicked()
        fun onDismiss()
        fun onSheetClosed()
    }
}
