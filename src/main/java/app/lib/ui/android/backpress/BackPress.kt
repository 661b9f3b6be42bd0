package app.lib.ui.android.backpress

/** A part of a screen that may take the back press (true: taken). */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}

/** A screen that hands the back press to its part first. */
interface BackPressDispatcher {
    fun dispatchBackPress(): Boolean

    fun getBackPressHandler(): BackPressHandler?
}
