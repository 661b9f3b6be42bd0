/*
 * Implements HomeDataFetcher with a Retrofit client that parses JSON with Gson and reaches two GET
 * endpoints, tabs and page. Both tabs methods build one request: a saved location sends its entity
 * id and type, a lat/lng sends its coordinates, and each leaves the other pair null. The callback
 * executor posts onto a main-looper Handler, so every answer reaches its callback on the main
 * thread.
 */
package lib.consumer.app.tabbed.data

import android.os.Handler
import android.os.Looper
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.commons.ZLatLng
import lib.consumer.app.tabbed.models.HomePageResponse
import lib.consumer.app.tabbed.models.HomeTabsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The HomeDataFetcher of the app: the home tabs and pages from the app's backend at baseUrl.
 * Callbacks run on the main thread, where HomeRepo sets its LiveData.
 */
class BackendHomeDataFetcher(baseUrl: String) : HomeDataFetcher {

    interface HomeApi {
        @GET("tabs")
        fun getTabs(@Query("lat") lat: Double?, @Query("lon") lon: Double?, @Query("entity_id") entityId: Int?,
                    @Query("entity_type") entityType: String?, @Query("source") source: String): Call<HomeTabsResponse>

        @GET("page")
        fun getPage(@Query("page_type") pageType: String?, @Query("page") page: Int,
                    @Query("page_token") pageToken: String): Call<HomePageResponse>
    }

    /** The page type that loadPage asks for: the selected sub-tab's. */
    var pageType: String? = null

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Retrofit's builder throws when baseUrl is not a valid URL or its path does not end in "/",
     * so a bad value fails while this object is being constructed.
     */
    private val api: HomeApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(HomeApi::class.java)

    override fun fetchTabsWithLocation(location: ZomatoLocation, callback: TabResponseCallback, source: String, isRefresh: Boolean) {
        // Lat and lon go as null, and Retrofit leaves null query values out, so the request
        // carries only the entity pair and the source.
        api.getTabs(null, null, location.entityId, location.entityType, source).enqueue(TabsCallback(callback))
    }

    override fun fetchTabsWithLatLng(placeId: String?, placeType: String?, latLng: ZLatLng, isRefresh: Boolean, accuracy: Int?,
                                     locationTime: String?, altitude: Double, locationAccuracy: String?,
                                     callback: TabResponseCallback, source: String, duration: Long) {
        // The entity pair goes as null, so the request carries only the coordinates and the
        // source.
        api.getTabs(latLng.latitude, latLng.longitude, null, null, source).enqueue(TabsCallback(callback))
    }

    override fun loadPage(page: Int, token: String, callback: DetailResponseCallback) {
        // pageType is read when loadPage runs, so a later change of sub-tab does not alter a
        // request already sent.
        api.getPage(pageType, page, token).enqueue(object : Callback<HomePageResponse> {
            override fun onResponse(call: Call<HomePageResponse>, response: Response<HomePageResponse>) {
                val body = response.body()
                // Retrofit gives no body for a non-2xx answer, so onError receives null here both
                // for an HTTP error and for a success with an empty body.
                if (response.isSuccessful && body != null) callback.onSuccess(body) else callback.onError(body)
            }

            // A network or parsing failure has no response at all, so the callback gets null.
            override fun onFailure(call: Call<HomePageResponse>, t: Throwable) = callback.onError(null)
        })
    }

    /** A tabs answer counts as success when it came back with a body whose status isn't "failed". */
    private class TabsCallback(val callback: TabResponseCallback) : Callback<HomeTabsResponse> {
        override fun onResponse(call: Call<HomeTabsResponse>, response: Response<HomeTabsResponse>) {
            val body = response.body()
            // For example, HTTP 200 with status "failed" gives onError(body), HTTP 500 gives
            // onError(null), and HTTP 200 with a null status counts as success.
            if (response.isSuccessful && body != null && body.status != "failed") callback.onSuccess(body) else callback.onError(body)
        }

        override fun onFailure(call: Call<HomeTabsResponse>, t: Throwable) = callback.onError(null)
    }
}
