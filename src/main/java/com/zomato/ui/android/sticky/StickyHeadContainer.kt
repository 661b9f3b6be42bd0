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
        fun onDataChange(position: Int)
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
        visibility = VISIBLE
    }

    fun hide() {
        visibility = GONE
    }
}
