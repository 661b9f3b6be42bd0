package com.library.zomato.ordering.searchv14.data

import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.library.zomato.ordering.searchv14.source.curators.SearchResultCurator
import com.zomato.ui.lib.utils.rv.data.HorizontalRvData

/** A results list's row of filter pills (the row that sticks to the list's top). */
class HorizontalPillRvData(val pills: List<FilterObject.FilterItem>? = null) : HorizontalRvData() {
    init {
        listType = SearchResultCurator.PillsListType.MIXED_PILLS.name
    }
}
