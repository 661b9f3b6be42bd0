/*
 * Scrolls a list smoothly to position 0 and calls the listener once that scroll comes to rest; the
 * flag set in scrollToTop makes idle states from other scrolls pass silently.
 */
package com.zomato.ui.lib.utils.rv

import androidx.recyclerview.widget.RecyclerView

/** Smooth-scrolls a list to its top and tells [scrollListener] once the list has come to rest. */
class SmoothScrollHelper(private val recyclerView: RecyclerView) {

    interface ScrollListener {
        fun onScrollFinished()
    }

    var scrollListener: ScrollListener? = null

    private var isScrollingToTop = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrollingToTop) {
                    // The flag is cleared before the callback, so later idle states from user
                    // scrolls don't fire it again.
                    isScrollingToTop = false
                    scrollListener?.onScrollFinished()
                }
            }
        })
    }

    fun scrollToTop() {
        isScrollingToTop = true
        recyclerView.smoothScrollToPosition(0)
    }
}
