/*
 * Defines how search autosuggest and blank-state data are loaded, with results returned through
 * callbacks. Callers pass tracking fields and an optional BaseAPIData config. cancel() stops
 * outstanding work.
 */
package app.search.repo

import lib.common.utils.network.ResponseCallback
import com.library.zomato.ordering.searchv14.data.AutoSuggestAPIResponse
import com.library.zomato.ordering.searchv14.data.BaseAPIData
import com.library.zomato.ordering.searchv14.data.SearchBlankStateAPIResponse

/** Fetches search suggestions and blank-state data. */
interface SearchDataSource {

    fun fetchAutoSuggest(
        query: String,
        trackingData: Map<String, Any?>?,
        callback: ResponseCallback<in AutoSuggestAPIResponse>?,
        suggestionApiConfig: BaseAPIData?,
    )

    fun fetchBlankState(
        trackingData: Map<String, Any?>?,
        callback: ResponseCallback<in SearchBlankStateAPIResponse>?,
        blankStateApiConfig: BaseAPIData?,
    )

    fun cancel()
}
