/*
 * Each change of scroll offset goes to at most one listener, set through scrollListener; with none
 * set, the view scrolls like a plain HorizontalScrollView.
 */
package com.library.zomato.ordering.menucart.rv.viewholders

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

/** A horizontal scroll view that tells its listener each scroll change (a rail's impressions). */
open class HorizontalScrollViewWithScrollListener @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    interface ScrollListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }

    var scrollListener: ScrollListener? = null

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The super call runs first, so the framework's own scroll handling is done before the
        // listener is told.
        super.onScrollChanged(l, t, oldl, oldt)
        scrollListener?.onScrollChanged(l, t, oldl, oldt)
    }
}
