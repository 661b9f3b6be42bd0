package com.library.zomato.ordering.searchv14.utils

import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.viewholders.HorizontalPillView
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** Keeps the pinned copy of a results list's pill row in step with the list's row. */
object StickyPillUtils {
    /**
     * The pinned row shows the list's pill row, each pill applied as the applied filters say;
     * with stickyStateAccordingToScroll false it stays hidden until the list scrolls.
     */
    fun updateStickyPill(adapter: UniversalAdapter, stickyPillView: HorizontalPillView?, stickyStateAccordingToScroll: Boolean,
                         modalMap: Map<String, FilterObject.FilterItem>) {
        val pills = adapter.items.firstOrNull { it is HorizontalPillRvData } as? HorizontalPillRvData
        pills?.pills?.forEach { pill -> pill.key?.let { modalMap[it] }?.let { pill.isApplied = it.isApplied } }
        stickyPillView?.setData(pills)
        if (!stickyStateAccordingToScroll) stickyPillView?.visibility = android.view.View.GONE
    }
}
