/*
 * Builds the search-results request body from location, load_more, gold mode, scheduling and
 * gifting context, and the caller's extras, then posts it and reports the reply on the caller's
 * ResponseCallback. Only one results request is kept live: each fetch cancels the call held in
 * currentCall before replacing it. The inner SearchResultsCallback treats a reply made of a single
 * filter_info_card snippet as "no results", and it drops cancelled calls without reporting them.
 * Stories are fetched separately through ZStoriesNetworkCommunicator.
 */
package app.search.repo

import lib.common.utils.helpers.ResourceUtils
import app.commons.logging.ErrorLogger
import app.ordering.scheduling.SchedulingParamsHolder
import app.ordering.share.GiftingParamsHolder
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import app.location.LocationUtils as SearchLocationHelper
import app.search.network.SearchApi
import com.library.zomato.ordering.R
import com.library.zomato.ordering.data.AppContextualParams
import com.library.zomato.ordering.data.SchedulingAppContextualParamsData
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.zStories.ZStoriesNetworkCommunicator
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import f.j.b.f.h.a.um
import retrofit2.Call
import retrofit2.Response
import java.util.HashMap

/** Search results repository — delegates to [ServiceFactory] for all network calls. */
@Suppress("UNCHECKED_CAST")
open class SearchResultsRepo : BaseSearchResultsRepo {

    /**
     * Holds the latest results request so the next fetch can cancel it. It is reassigned on every
     * fetch and never cleared.
     */
    var currentCall: Call<SearchAPIResponse>? = null
    /**
     * Created once per repo instance and reused for every results fetch.
     */
    val searchApi = ServiceFactory.create(SearchApi::class.java)

    override fun fetchSearchResults(
        searchResultsAPIRequestData: BaseSearchResultsRepo.SearchResultsAPIRequestData,
        responseCallback: ResponseCallback<in SearchAPIResponse>,
    ) {
        // A superseded call then fails as cancelled, and SearchResultsCallback ignores that
        // failure, so only the newest request reaches its caller.
        currentCall?.cancel()
        val queryMap = HashMap<String, Any?>()
        queryMap["location"] = SearchLocationHelper.getLocation()
        queryMap["load_more"] = searchResultsAPIRequestData.loadMore
        // The count sent is always 10, whatever the request data holds.
        queryMap["count"] = 10
        queryMap["is_gold_mode_on"] = searchResultsAPIRequestData.isGoldModeOn
        queryMap["app_contextual_params"] = AppContextualParams(
            SchedulingAppContextualParamsData(SchedulingParamsHolder.schedulingParams),
            GiftingParamsHolder.giftingParams,
        )
        // The optional keys below are added only when their values are non-null.
        searchResultsAPIRequestData.postBackParams?.let {
            queryMap["postback_params"] = it
        }
        searchResultsAPIRequestData.previousSearchParams?.let {
            queryMap["previous_search_params"] = it
        }
        searchResultsAPIRequestData.searchKeyword?.let {
            queryMap["keyword"] = it
        }
        um.putAll(queryMap, searchResultsAPIRequestData.queryMap)

        // The endpoint comes from the request's searchResultType, not from SearchApi.urls.
        currentCall = searchApi.postSearchResults(
            "" + searchResultsAPIRequestData.searchResultType.url.toString(),
            queryMap,
        )
        currentCall?.enqueue(SearchResultsCallback(responseCallback))
    }

    override suspend fun fetchStories(entityType: String, entityId: String): Resource<ZStoriesResponseData>? {
        return ZStoriesNetworkCommunicator.fetchLockdownApiService(entityId, null)
    }

    inner class SearchResultsCallback(
        responseCallback: ResponseCallback<in SearchAPIResponse>,
    ) : ApiCallback<SearchAPIResponse>() {
        /**
         * Generics are erased, so this cast is unchecked at runtime. It lets onSuccess be called
         * directly with a SearchAPIResponse.
         */
        @Suppress("UNCHECKED_CAST")
        val callback = responseCallback as ResponseCallback<SearchAPIResponse>

        override fun onFailureImpl(
            call: Call<SearchAPIResponse>?,
            t: Throwable?,
        ) {
            // A call cancelled by a newer fetch also arrives here and is dropped. Other failures
            // are logged and reported to the caller with a null throwable.
            if (call?.isCanceled != true) {
                ErrorLogger.log(t?.localizedMessage)
                callback.onFailure(null)
            }
        }

        override fun onResponseImpl(
            call: Call<SearchAPIResponse>?,
            response: Response<SearchAPIResponse>?,
        ) {
            val body = response?.body()
            val results = body?.results
            // A body whose results list holds exactly one snippet of type filter_info_card
            // (matched case-insensitively, so FILTER_INFO_CARD also counts) goes to onFailure even
            // though the body parsed.
            if (body != null && results != null && results.size == 1) {
                val snippet = results[0]
                if ("filter_info_card".equals(snippet.layoutData?.snippetType, ignoreCase = true)) {
                    // The server's error text is used when it is present and non-empty. If
                    // errorMessage is null or its text is empty, the localized no_results string
                    // becomes the throwable's message.
                    body.errorMessage?.let {
                        callback.onFailure(
                            Throwable(
                                body.errorMessage?.text?.takeIf { text -> text.isNotEmpty() }
                                    ?: ResourceUtils.getString(R.string.no_results),
                            ),
                        )
                        return
                    } ?: callback.onFailure(Throwable(ResourceUtils.getString(R.string.no_results)))
                    return
                }
            }
            // Any other parsed body, including one with an empty results list, counts as success.
            if (body != null) {
                callback.onSuccess(body)
                return
            }
            // Reached only when no body was parsed, so this expression yields an empty message.
            callback.onFailure(
                Throwable(
                    response?.body()?.errorMessage?.text ?: "",
                ),
            )
        }
    }
}
