/*
 * Fetches a city's home feed as search results. fetchSearchResults cancels any earlier request,
 * reads the current location's city id and enqueues a CityHomeApi call. LocationCallback then
 * turns the reply into success or failure on the caller's ResponseCallback. Stories are never
 * served here.
 */
package f.a.a.a.h.remote

import app.helpers.notifyFailure
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ServiceFactory
import lib.common.utils.network.status.NetworkUtils
import app.ordering.location.LocationPromptManager
import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationSearchRepo : SearchRepo {

    private val searchApi: CityHomeApi =
        ServiceFactory.createService(CityHomeApi::class.java)

    /**
     * Last enqueued request, cancelled at the start of each fetch so only the newest reply reaches
     * a callback.
     */
    private var pendingCall: Call<SearchAPIResponse>? = null

    override fun fetchSearchResults(searchResultsAPIRequestData: BaseSearchResultsRepo.SearchResultsAPIRequestData, responseCallback: ResponseCallback<in SearchAPIResponse>) {
        pendingCall?.cancel()

        // With no current location or city id, no request is made and the callback fails at once;
        // pendingCall then still holds the cancelled earlier call.
        LocationPromptManager.getCurrentLocation()?.city?.id?.let {
            pendingCall = searchApi.getHome(it, NetworkUtils.getVersionMap())
            pendingCall?.enqueue(LocationCallback(responseCallback))
        } ?: responseCallback.notifyFailure()
    }

    class LocationCallback(private val responseCallback: ResponseCallback<in SearchAPIResponse>) : Callback<SearchAPIResponse> {

        override fun onFailure(call: Call<SearchAPIResponse>, t: Throwable) {
            // A cancel from a newer fetch lands here and is swallowed, so the superseded caller
            // hears nothing.
            if (call.isCanceled) {
                return
            }

            responseCallback.notifyFailure()
        }

        override fun onResponse(call: Call<SearchAPIResponse>, response: Response<SearchAPIResponse>) {
            if (response.isSuccessful) {
                response.body()?.let {
                    // A 2xx body whose results are null or empty counts as failure, with the
                    // server's error message text as the Throwable message.
                    if (it.results.isNullOrEmpty()) {
                        responseCallback.onFailure(Throwable(it.errorMessage?.text.orEmpty()))
                    } else {
                        responseCallback.onSuccess(it)
                    }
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
