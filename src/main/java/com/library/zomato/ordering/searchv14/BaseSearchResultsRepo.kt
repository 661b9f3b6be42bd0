package com.library.zomato.ordering.searchv14

import com.library.zomato.ordering.home.RequestType
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import lib.common.utils.network.ResponseCallback

/** Fetches a page of search (or home) results, and the stories of a story rail. */
interface BaseSearchResultsRepo {
    fun fetchSearchResults(searchResultsAPIRequestData: SearchResultsAPIRequestData, responseCallback: ResponseCallback<in SearchAPIResponse>)

    suspend fun fetchStories(entityType: String, entityId: String): Resource<ZStoriesResponseData>?

    /** Which results a request asks for, and the backend path that serves them. */
    enum class SearchResultType(val url: String) { HOME("home"), SEARCH("gateway/search/v1/get_search_results") }

    /**
     * One page request: the postback params of the page before (null for the first page), the
     * previous search params, whether it asks for more of the same list, and the extra params.
     */
    data class SearchResultsAPIRequestData(
        val tag: String? = null,
        val postBackParams: String? = null,
        val previousSearchParams: String? = null,
        val loadMore: Boolean = false,
        val queryMap: Map<String, String>? = null,
        val isGoldModeOn: Boolean = false,
        val deviceCachePolicy: Int = 0,
        val requestType: RequestType = RequestType.NORMAL,
        val searchKeyword: String? = null,
        val searchResultType: SearchResultType = SearchResultType.HOME,
    )
}
