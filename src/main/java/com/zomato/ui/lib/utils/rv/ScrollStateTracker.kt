package com.zomato.ui.lib.utils.rv

import androidx.recyclerview.widget.RecyclerView

/** Tells its listener when a scroll that it tracks has settled (the list is idle again). */
class ScrollStateTracker(private val recyclerView: RecyclerView) {

    interface OnScrollSettledListener {
        fun onScrollSettled()
    }

    var onScrollSettledListener: OnScrollSettledListener? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) settle()
        }
    }

    /** Starts tracking; a list that doesn't scroll settles at once (after its layout pass). */
    fun startTracking() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.post { if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) settle() }
    }

    private fun settle() {
        recyclerView.removeOnScrollListener(scrollListener)
        onScrollSettledListener?.onScrollSettled()
    }
}
