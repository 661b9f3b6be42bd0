package com.library.zomato.ordering.searchv14.filterv14

import java.io.Serializable

/** Where a filter was used: the home tab, its sub-tab's page type and the entry source. */
data class SearchTrackingHelperData(
    val tabId: String?,
    val subTabId: String?,
    val source: String?
) : Serializable {
    /** The tab and sub-tab as one id, as filter events report them. */
    val tabSubTabID: String? get() = listOfNotNull(tabId, subTabId).joinToString("_").ifEmpty { null }

    /** The screen the filter was used on: its entry source. */
    val screenName: String? get() = source
}
