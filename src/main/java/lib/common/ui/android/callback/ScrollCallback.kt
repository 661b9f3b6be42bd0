package lib.common.ui.android.callback

/** Told where a scrolling view now is. */
interface ScrollCallback {
    fun onScrollChanged(x: Int, y: Int)
}
