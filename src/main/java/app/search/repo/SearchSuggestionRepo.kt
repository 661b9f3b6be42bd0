/*
 * Fetches search autosuggestions and blank-state screen data, posting the current location and the
 * caller's tracking fields with each request. A BaseAPIData config can redirect either endpoint:
 * its non-empty url is appended to the API server, and its params are sent as post_params.
 * Autosuggest keeps one live call in currentCall and cancels it on each new query or on cancel().
 * It also counts consecutive empty replies; once two arrive in a row, the next request asks for a
 * floating pill. Blank-state calls are not stored, so cancel() affects only autosuggest.
 */
package app.search.repo

import app.network.api.ApiClient
import lib.common.utils.network.ResponseCallback
import app.network.api.service.ApiCallback
import app.network.api.service.ServiceFactory
import app.location.LocationUtils as SearchLocationHelper
import app.search.network.SearchApi
import com.library.zomato.ordering.searchv14.data.AutoSuggestAPIResponse
import com.library.zomato.ordering.searchv14.data.BaseAPIData
import com.library.zomato.ordering.searchv14.data.SearchBlankStateAPIResponse
import f.j.b.f.h.a.um
import retrofit2.Call
import retrofit2.Response

/** Search suggestions repository — delegates to [ServiceFactory] for all network calls. */
class SearchSuggestionRepo : SearchDataSource {

    companion object SearchRepoMarker

    var currentCall: Call<AutoSuggestAPIResponse>? = null
    /**
     * Incremented by each parsed reply that has no results and reset to 0 by any non-empty reply.
     * Failed or cancelled calls leave it unchanged.
     */
    var consecutiveEmptyCount = 0
    /**
     * With a threshold of 2, the first query sent after two empty replies in a row carries
     * should_show_floating_pill.
     */
    val floatingPillThreshold = 2

    override fun cancel() {
        currentCall?.cancel()
    }

    override fun fetchAutoSuggest(
        query: String,
        trackingData: Map<String, Any?>?,
        callback: ResponseCallback<in AutoSuggestAPIResponse>?,
        suggestionApiConfig: BaseAPIData?,
    ) {
        // The cancel comes before the empty check, so clearing the query still stops a pending
        // request. An empty query then triggers no callback at all.
        currentCall?.cancel()
        if (query.isEmpty()) return
        val params = HashMap<String, Any?>()
        params["keyword"] = query
        params["location"] = SearchLocationHelper.getLocation()
        // For example, after replies that were empty, then empty, the count is 2 and the flag is
        // added. One non-empty reply drops the count back to 0.
        if (consecutiveEmptyCount >= floatingPillThreshold) {
            params["should_show_floating_pill"] = true
        }
        um.putAll(params, trackingData)

        // If the config is null, or its url is null or empty, the default suggestionsUrl is used
        // through return@let. A config url "/x" becomes apiServerWithoutVersion + "/x", with no
        // separator added.
        val url = SearchApi.urls.suggestionsUrl.let {
            if (suggestionApiConfig != null) {
                val baseUrl = suggestionApiConfig.url?.takeIf { path -> path.isNotEmpty() } ?: return@let it
                ApiClient.config.apiServerWithoutVersion + baseUrl
            } else {
                it
            }
        }

        // The config's params are nested whole under post_params rather than merged into the
        // top-level keys.
        if (suggestionApiConfig != null && suggestionApiConfig.params != null) {
            params["post_params"] = suggestionApiConfig.params
        }

        // A new SearchApi service is created for each request here, whereas SearchResultsRepo
        // reuses one.
        currentCall = ServiceFactory.create(SearchApi::class.java)
            .postAutoSuggest(url, params)

        currentCall?.enqueue(object : ApiCallback<AutoSuggestAPIResponse>() {
            override fun onResponseImpl(
                call: Call<AutoSuggestAPIResponse>?,
                response: Response<AutoSuggestAPIResponse>?,
            ) {
                val body = response?.body()
                if (body != null) {
                    // body.query is overwritten with the query that was sent, whatever the server
                    // returned in that field.
                    body.query = query
                    // A resultCount of 0 or an empty entities list counts as empty. A null
                    // entities list with a non-zero count does not.
                    if (body.resultCount == 0 || body.entities?.isEmpty() == true) {
                        consecutiveEmptyCount++
                    } else {
                        consecutiveEmptyCount = 0
                    }
                    callback?.onSuccess(body)
                } else {
                    // A missing body goes through the failure path, so a cancelled call stays
                    // silent and any other call reports onFailure(null).
                    onFailureImpl(call, Throwable())
                }
            }

            override fun onFailureImpl(call: Call<AutoSuggestAPIResponse>?, t: Throwable?) {
                // Calls cancelled by a newer query or by cancel() report nothing.
                if (call?.isCanceled == true) return
                callback?.onFailure(null)
            }
        })
    }

    override fun fetchBlankState(
        trackingData: Map<String, Any?>?,
        callback: ResponseCallback<in SearchBlankStateAPIResponse>?,
        blankStateApiConfig: BaseAPIData?,
    ) {
        // Unlike autosuggest, no earlier call is cancelled and this call is not stored, so each
        // overlapping blank-state request reaches its callback.
        val params = HashMap<String, Any?>()
        params["location"] = SearchLocationHelper.getLocation()
        um.putAll(params, trackingData)

        val url = SearchApi.urls.blankStateUrl.let {
            if (blankStateApiConfig != null) {
                val baseUrl = blankStateApiConfig.url?.takeIf { path -> path.isNotEmpty() } ?: return@let it
                ApiClient.config.apiServerWithoutVersion + baseUrl
            } else {
                it
            }
        }

        if (blankStateApiConfig != null && blankStateApiConfig.params != null) {
            params["post_params"] = blankStateApiConfig.params
        }

        ServiceFactory.create(SearchApi::class.java)
            .postBlankState(url, params)
            .enqueue(SearchBlankStateCallback(callback))
    }

    /**
     * Declared nested rather than inner, so it keeps no reference to the repo. It forwards the
     * body on success and the throwable on failure.
     */
    class SearchBlankStateCallback(
        val callback: ResponseCallback<in SearchBlankStateAPIResponse>?,
    ) : ApiCallback<SearchBlankStateAPIResponse>() {

        override fun onResponseImpl(
            call: Call<SearchBlankStateAPIResponse>?,
            response: Response<SearchBlankStateAPIResponse>?,
        ) {
            val body = response?.body()
            if (body != null) {
                callback?.onSuccess(body)
            } else {
                // Without a body, the caller receives a plain Throwable that has no message.
                onFailureImpl(call, Throwable())
            }
        }

        override fun onFailureImpl(
            call: Call<SearchBlankStateAPIResponse>?,
            t: Throwable?,
        ) {
            // Unlike the autosuggest callback, this one does not filter out cancellation, so any
            // failure reaches the caller with its throwable.
            callback?.onFailure(t)
        }
    }
}
