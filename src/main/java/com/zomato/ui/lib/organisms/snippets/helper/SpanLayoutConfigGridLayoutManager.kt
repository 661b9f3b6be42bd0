package com.zomato.ui.lib.organisms.snippets.helper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * A vertical grid where each item takes the share of the row that its span config asks
 * (itemSpan of spanCount columns); items without one take the whole row. The provider hands the
 * manager the item at each position.
 */
class SpanLayoutConfigGridLayoutManager @JvmOverloads constructor(
    context: Context?,
    private val spanLayoutConfigProvider: SpanLayoutConfigProvider? = null,
    totalSpans: Int = TOTAL_SPANS
) : GridLayoutManager(context, totalSpans) {

    interface SpanLayoutConfigProvider {
        fun getItemAtPosition(position: Int): Any?
    }

    /** A provider that names its lookup getItemAt. */
    interface ItemProvider : SpanLayoutConfigProvider {
        fun getItemAt(position: Int): Any?
        override fun getItemAtPosition(position: Int): Any? = getItemAt(position)
    }

    /** A provider that names its lookup getItem. */
    interface SpanItemProvider : SpanLayoutConfigProvider {
        fun getItem(position: Int): Any?
        override fun getItemAtPosition(position: Int): Any? = getItem(position)
    }

    init {
        spanSizeLookup = ConfigSpanSizeLookup(this)
    }

    internal fun spanSizeAt(position: Int): Int {
        val item = spanLayoutConfigProvider?.getItemAtPosition(position) as? ui.kit.base.lib.snippets.helper.SpanLayoutConfigProvider
        val config = item?.spanLayoutConfig ?: return spanCount
        val span = spanCount * (item.getItemSpan(position)) / maxOf(1, config.spanCount)
        return span.coerceIn(1, spanCount)
    }

    private class ConfigSpanSizeLookup(private val manager: SpanLayoutConfigGridLayoutManager) : SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = manager.spanSizeAt(position)
    }

    companion object {
        /** Divisible by every column count from 1 to 6 (and 10, 12, 15, 20, 30). */
        const val TOTAL_SPANS = 60
    }
}
