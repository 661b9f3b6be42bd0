package com.zomato.ui.android.sticky

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The frame over the top of a list that shows the list's pinned row once that row has scrolled
 * above the list's top; its data callback binds the row at the pinned position into it.
 */
class StickyHeadContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface DataCallback {
        fun onDataChange(position: Int) = onStickyHeaderBound(position)
        /** The same binding under the menu tab's name, and the frame shown or hidden. */
        fun onStickyHeaderBound(position: Int) {}
        fun onStickyVisibilityChanged(isVisible: Boolean) {}
    }

    private var dataCallback: DataCallback? = null

    var stickyPosition: Int = RecyclerView.NO_POSITION
        private set

    fun setDataCallback(callback: DataCallback?) {
        dataCallback = callback
    }

    /** Pins the row at position (binding it when it changes) and shows the frame. */
    fun show(position: Int) {
        if (position != stickyPosition) {
            stickyPosition = position
            dataCallback?.onDataChange(position)
        }
        if (visibility != VISIBLE) dataCallback?.onStickyVisibilityChanged(true)
        visibility = VISIBLE
    }

    fun hide() {
        if (visibility != GONE) dataCallback?.onStickyVisibilityChanged(false)
        visibility = GONE
    }
}
