package app.common.foundation.content

import android.app.Activity
import android.graphics.Rect
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

/**
 * Keeps a screen's content above the soft keyboard: while attached, the container's bottom padding
 * follows the part of the window that the keyboard covers.
 */
class ContentHelper(private val activity: Activity, private val container: ViewGroup) {
    private val basePadding = container.paddingBottom

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val root = activity.window.decorView
        val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
        val covered = (root.height - visible.bottom).coerceAtLeast(0)
        if (container.paddingBottom != basePadding + covered) {
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, basePadding + covered)
        }
    }

    fun attach() = activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

    fun release() = activity.window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)

    companion object {
        /** The window resizes for the keyboard again once the screen is back. */
        @JvmStatic
        fun resume(activity: Activity?) {
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }
}
