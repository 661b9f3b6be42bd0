package com.library.zomato.ordering.searchv14

import com.library.zomato.ordering.home.RequestType
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import lib.common.utils.network.ResponseCallback

/** Fetches a page of search (or home) results. */
interface BaseSearchResultsRepo {
    fun fetchSearchResults(searchResultsAPIRequestData: SearchResultsAPIRequestData, responseCallback: ResponseCallback<in SearchAPIResponse>)

    /**
     * One page request: the postback params of the page before (empty for the first page), the
     * previous search params, whether more pages were announced, and the body to send.
     */
    data class SearchResultsAPIRequestData(
        val tag: String? = null,
        val queryParams: String? = null,
        val queryParamsForList: String? = null,
        val hasMore: Boolean = false,
        val postBody: Map<String, String>? = null,
        val showGold: Boolean = false,
        val deviceCachePolicy: Int = 0,
        val requestType: RequestType = RequestType.NORMAL,
    )
}
