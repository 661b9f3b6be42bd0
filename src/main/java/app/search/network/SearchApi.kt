/*
 * Declares the Retrofit POST endpoints that the search code calls, and the URLs it sends them to.
 * Each method takes its full target address through @Url, so the caller chooses the endpoint at
 * call time and the interface holds no fixed paths. The typed methods return calls that parse into
 * search, blank-state or autosuggest response classes; the others return untyped calls. The
 * companion's ApiUrls builds the addresses by chaining getters onto the configured API server, and
 * it also holds LocationPostBody, a Gson-mapped set of location identifiers.
 */
package app.search.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.network.api.ApiClient
import com.library.zomato.ordering.searchv14.data.AutoSuggestAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import com.library.zomato.ordering.searchv14.data.SearchBlankStateAPIResponse
import okhttp3.FormBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface SearchApi {
    /**
     * Sends a prebuilt OkHttp body exactly as the caller built it, so the caller also sets its
     * content type.
     */
    @POST
    fun postBody(
        @Url url: String,
        @Body body: RequestBody,
    ): Call<Any?>

    /**
     * FormBody is itself a RequestBody, so the form-encoded fields go out exactly as the caller
     * assembled them.
     */
    @POST
    fun postForm(
        @Url url: String,
        @Body form: FormBody,
    ): Call<Any?>

    /** Blank-state response. */
    @POST
    fun postBlankState(
        @Url url: String,
        @Body params: HashMap<String, Any?>,
    ): Call<SearchBlankStateAPIResponse>

    /** Search results. */
    @POST
    fun postSearchResults(
        @Url url: String,
        @Body params: HashMap<String, Any?>,
    ): Call<SearchAPIResponse>

    /** Autosuggest queries. */
    @POST
    fun postAutoSuggest(
        @Url url: String,
        @Body params: HashMap<String, Any?>,
    ): Call<AutoSuggestAPIResponse>

    /** Generic POST with a map body. */
    @POST
    fun postGenericMap(
        @Url url: String,
        @Body params: HashMap<String, Any?>,
    ): Call<Any?>

    /** A fire-and-forget postback of an action's params. */
    @POST
    fun postApiCall(
        @Url url: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>,
    ): Call<Any?>

    /**
     * Makes the URL builders reachable as SearchApi.urls.
     */
    companion object {
        val urls: ApiUrls = ApiUrls

        // Each URL getter rebuilds its string on every read, from the app's current base URL setting.
        object ApiUrls {

            /**
             * Read from ApiClient.config on each access, so a change to the server setting shows
             * up in the next URL read.
             */
            val baseUrl: String
                get() = ApiClient.config.apiServerWithoutVersion

            /**
             * Ends with a slash, which the v1 paths below depend on. For a base B, suggestionsUrl
             * resolves to B/gateway/search/v1/get_suggestions.
             */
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
