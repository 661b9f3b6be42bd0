/*
 * Draws pager dots as centred text: setCount stores how many pages there are and pulls the
 * selection back into range, onPageSelected moves the filled dot, and both rebuild the whole
 * string.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type19.indicator

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** A pager's dots: one per page, the current one filled. */
class OverflowPagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var recyclerView: RecyclerView? = null
    var scrollListener: RecyclerView.OnScrollListener? = null
    private var count = 0
    private var selected = 0

    init {
        gravity = Gravity.CENTER
    }

    fun setCount(count: Int) {
        this.count = count
        // Count 3 with selected 5 gives 2, and count 0 gives 0, because the upper bound never
        // drops below 0.
        selected = selected.coerceIn(0, maxOf(0, count - 1))
        draw()
    }

    fun onPageSelected(position: Int) {
        // No clamp here, so a position outside 0 until count leaves every dot hollow.
        selected = position
        draw()
    }

    private fun draw() {
        text = (0 until count).joinToString(" ") { if (it == selected) "\u25CF" else "\u25CB" }
    }
}
