package app.ordering.library.core.home

import com.library.zomato.ordering.searchv14.filterv14.SearchTrackingHelperData

/** Where a search starts from (tab, sub-tab, source), for its tracking. */
interface SearchTrackingProvider {
    fun getSearchTrackingHelperData(): SearchTrackingHelperData
}
