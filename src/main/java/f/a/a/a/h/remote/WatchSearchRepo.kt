/*
 * Fetches the watch home feed as search results. Each fetchSearchResults cancels the previous
 * request, copies the location query from WatchUtils into a HashMap and enqueues a WatchApi call.
 * WatchCallback then reports to the given ResponseCallback. Stories are never served here.
 */
package f.a.a.a.h.remote

import app.helpers.notifyFailure
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ServiceFactory
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.watch.WatchUtils
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WatchSearchRepo : SearchRepo {

    private val watchApi: WatchApi =
        ServiceFactory.createService(WatchApi::class.java)

    private var pendingCall: Call<SearchAPIResponse>? = null

    override fun fetchSearchResults(searchResultsAPIRequestData: BaseSearchResultsRepo.SearchResultsAPIRequestData, responseCallback: ResponseCallback<in SearchAPIResponse>) {
        pendingCall?.cancel()

        // WatchApi takes a HashMap, so the location map's entries are copied into a new one.
        val queryMap = HashMap<String, String>()
        WatchUtils.getLocationQueryMap().entries.forEach {
            queryMap[it.key] = it.value
        }
        pendingCall = watchApi.getWatchHome(queryMap)
        pendingCall?.enqueue(WatchCallback(responseCallback))
    }

    class WatchCallback(private val responseCallback: ResponseCallback<in SearchAPIResponse>) : Callback<SearchAPIResponse> {

        override fun onFailure(call: Call<SearchAPIResponse>, t: Throwable) {
            // Cancellation caused by a newer fetch is ignored, so the old callback is never
            // notified.
            if (call.isCanceled) {
                return
            }

            responseCallback.notifyFailure()
        }

        override fun onResponse(call: Call<SearchAPIResponse>, response: Response<SearchAPIResponse>) {
            if (response.isSuccessful) {
                // Any 2xx reply with a body succeeds, even one with no results; a missing body or
                // a non-2xx status fails.
                response.body()?.let {
                    responseCallback.onSuccess(it)
                } ?: responseCallback.notifyFailure()
            } else {
                responseCallback.notifyFailure()
            }
        }
    }

    /**
     * Stories are available only in home
     */
    override suspend fun fetchStories(
        lat: String,
        lon: String
        ): Resource<ZStoriesResponseData> {
        return Resource.error("Uh Oh! Stories available on home page only")
    }


}
