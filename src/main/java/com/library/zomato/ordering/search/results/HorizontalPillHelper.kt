package com.library.zomato.ordering.search.results

import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** Brings a list's pill row and its sticky copy in line with the filters applied now. */
object HorizontalPillHelper {
    /**
     * Each pill of the list's pill row is applied when appliedFilters holds its key; the row is
     * rebound, and the sticky copy shows it too. With storyViewed the row is rebound even where no
     * pill changed (a viewed story changes the row's look).
     */
    fun update(
        adapter: UniversalAdapter,
        pillView: HorizontalPillView?,
        storyViewed: Boolean,
        appliedFilters: Map<String, FilterObject.FilterItem>
    ) {
        val index = adapter.items.indexOfFirst { it is HorizontalPillRvData }.takeIf { it != -1 } ?: return
        val row = adapter.items[index] as HorizontalPillRvData
        var changed = false
        row.pills?.forEach { pill ->
            val applied = pill.key?.let { appliedFilters[it] }?.isApplied == true
            if (pill.isApplied != applied) changed = true
            pill.isApplied = applied
        }
        if (changed || storyViewed) adapter.notifyItemChanged(index)
        pillView?.setData(row)
    }
}
