package app.search.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.network.api.ApiClient
import com.library.zomato.ordering.searchv14.data.AutoSuggestAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchBlankStateAPIResponse
import okhttp3.FormBody
import okhttp3.RequestBody
import t9.d
import t9.f0.a
import t9.f0.o
import t9.f0.y

/**
 * Each endpoint takes its full URL per call, so the same interface serves default and
 * server-configured paths.
 */
interface SearchApi {
    @o
    fun postBody(
        @y url: String,
        @a body: RequestBody,
    ): d<Any>

    @o
    fun postForm(
        @y url: String,
        @a form: FormBody,
    ): d<Any>

    /** Blank-state response. */
    @o
    fun postBlankState(
        @y url: String,
        @a params: HashMap<String, Any?>,
    ): d<SearchBlankStateAPIResponse>

    /** Search results. */
    @o
    fun postSearchResults(
        @y url: String,
        @a params: HashMap<String, Any?>,
    ): d<SearchAPIResponse>

    /** Autosuggest queries. */
    @o
    fun postAutoSuggest(
        @y url: String,
        @a params: HashMap<String, Any?>,
    ): d<AutoSuggestAPIResponse>

    /** Generic POST with a map body. */
    @o
    fun postGenericMap(
        @y url: String,
        @a params: HashMap<String, Any?>,
    ): d<Any>

    companion object {
        val urls: ApiUrls = ApiUrls

        // Each URL getter rebuilds its string on every read, but from baseUrl, which is read from
        // ApiClient.config only once, when ApiUrls is first initialised.
        object ApiUrls {

            val baseUrl: String = ApiClient.config.apiServerWithoutVersion

            val searchBaseUrl: String
                get() = "${baseUrl}/gateway/search/"

            val suggestionsUrl: String
                get() = "${searchBaseUrl}v1/get_suggestions"

            val blankStateUrl: String
                get() = "${searchBaseUrl}v1/get_blank_state"

            val searchResultsUrl: String
                get() = "${searchBaseUrl}v1/get_search_results"

            val tiffinsUrl: String
                get() = "${searchBaseUrl}v1/get_tiffins"

            val healthyDishesUrl: String
                get() = "${searchBaseUrl}v1/get_healthy_dishes"

            data class LocationPostBody(
                @SerializedName("entity_type")
                @Expose
                val entityType: String? = null,
                @SerializedName("entity_id")
                @Expose
                val entityId: String? = null,
                @SerializedName("place_type")
                @Expose
                val placeType: String? = null,
                @SerializedName("place_id")
                @Expose
                val placeID: String? = null,
                @SerializedName("place_name")
                @Expose
                val placeName: String? = null,
                @SerializedName("cell_id")
                @Expose
                val cellID: String? = null,
                @SerializedName("city_id")
                @Expose
                val cityId: String? = null,
            )
        }
    }
}
