/*
 * Builds one Retrofit service for two GET endpoints and wraps each in a method that enqueues the
 * call and turns the result into a ResponseCallback. Callbacks are delivered through a Handler on
 * the main looper, so callers may touch views in them. search returns its Call so the caller can
 * cancel it, and a cancelled search reports no failure. fetchLocationDetails keeps no handle and
 * reports every failure it gets.
 */
package location.search.data

import android.os.Handler
import android.os.Looper
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.SearchType
import com.library.zomato.ordering.order.address.v2.models.LocationFromLatLngResponse
import lib.common.utils.network.ResponseCallback
import location.search.presenter.LocationSearchPresenterImpl.SearchResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the backend at baseUrl for the places matching a search (location/search) and for a chosen
 * place's details (location/details). Callbacks run on the main thread.
 */
class LocationSearchResultsFetcher(baseUrl: String) {

    /**
     * The Retrofit endpoints; nullable query values such as cityId, addressId, entityType, resId
     * and source are left out of the URL when null.
     */
    interface LocationSearchApi {
        @GET("location/search")
        fun search(@Query("q") query: String, @Query("city_id") cityId: Int?, @Query("address_id") addressId: Int?,
                   @Query("search_type") searchType: String, @Query("is_address_flow") isAddressFlow: Boolean): Call<LocationSearchResult>

        @GET("location/details")
        fun details(@Query("entity_id") entityId: Int, @Query("entity_type") entityType: String?,
                    @Query("lat") lat: Double, @Query("lon") lon: Double, @Query("res_id") resId: Int?,
                    @Query("is_address_flow") isAddressFlow: Boolean, @Query("source") source: String?): Call<LocationFromLatLngResponse>
    }

    /**
     * Posts Retrofit's callbacks onto the main thread, used as the callback executor below.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Built once per fetcher; Gson turns response bodies into LocationSearchResult or
     * LocationFromLatLngResponse.
     */
    private val api: LocationSearchApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .callbackExecutor { main.post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(LocationSearchApi::class.java)

    /** A search answer counts as success when it came back with a body whose status is "success". */
    fun search(query: String, filterByCityId: Int?, addressId: Int?, searchType: SearchType, isAddressFlow: Boolean,
               callback: ResponseCallback<SearchResponse>): Call<LocationSearchResult> {
        // The search type goes to the backend as its enum name in lower case.
        val call = api.search(query, filterByCityId, addressId, searchType.name.lowercase(), isAddressFlow)
        call.enqueue(object : Callback<LocationSearchResult> {
            override fun onResponse(call: Call<LocationSearchResult>, response: Response<LocationSearchResult>) {
                val body = response.body()
                // Only a missing body fails, with a null throwable; a body whose status is not
                // "success" still reaches onSuccess, with its success flag false.
                if (body == null) callback.onFailure(null)
                else callback.onSuccess(SearchResponse(body.countries, body.totalCount, body.message, body.status == "success"))
            }

            override fun onFailure(call: Call<LocationSearchResult>, t: Throwable) {
                // A cancelled search stays silent, so a caller that cancels an older search sees
                // no error from it.
                if (!call.isCanceled) callback.onFailure(t)
            }
        })
        return call
    }

    fun fetchLocationDetails(resId: Int?, location: ZomatoLocation, isAddressFlow: Boolean, source: String?,
                             callback: ResponseCallback<LocationFromLatLngResponse>) {
        api.details(location.entityId, location.entityType, location.latitude, location.longitude, resId, isAddressFlow, source)
                .enqueue(object : Callback<LocationFromLatLngResponse> {
                    override fun onResponse(call: Call<LocationFromLatLngResponse>, response: Response<LocationFromLatLngResponse>) {
                        val body = response.body()
                        // An error status or an empty body becomes a failure whose Throwable
                        // carries the HTTP reason phrase.
                        if (response.isSuccessful && body != null) callback.onSuccess(body) else callback.onFailure(Throwable(response.message()))
                    }

                    // Network and conversion errors pass straight through, even for a cancelled
                    // call.
                    override fun onFailure(call: Call<LocationFromLatLngResponse>, t: Throwable) = callback.onFailure(t)
                })
    }
}
