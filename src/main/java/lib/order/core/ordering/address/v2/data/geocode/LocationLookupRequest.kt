/*
 * Builds a Retrofit client on each call, with the app's API base URL and a Gson converter, and
 * sends one GET with the point, address id, accuracy, fix time and current-location flag. A parsed
 * body goes to onSuccess, while an empty body or a thrown error goes to onFailure.
 */
package lib.order.core.ordering.address.v2.data.geocode

import android.os.Handler
import android.os.Looper
import com.application.zomato.app.ZomatoApp
import com.zomato.commons.ZLatLng
import lib.common.utils.network.ResponseCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Asks the backend which place a point lies in (location/lookup). The answer reaches the callback
 * on the main thread.
 */
class LocationLookupRequest {

    /**
     * Retrofit leaves out any query parameter whose value is null, so a null accuracy or
     * locationTime is not sent.
     */
    interface LookupApi {
        @GET("location/lookup")
        fun lookup(@Query("lat") lat: Double, @Query("lon") lon: Double, @Query("address_id") addressId: Int,
                   @Query("accuracy") accuracy: Int?, @Query("location_time") locationTime: String?,
                   @Query("is_current_location") isCurrentLocation: Boolean): Call<LocationLookupResponse>
    }

    fun lookup(latLng: ZLatLng, addressId: Int, isCurrentLocation: Boolean, isNewInstall: Boolean, accuracy: Int?,
               locationTime: String?, fetchDetails: Boolean, callback: ResponseCallback<LocationLookupResponse>) {
        // Retrofit runs each callback through this main-looper handler.
        val main = Handler(Looper.getMainLooper())
        Retrofit.Builder()
                .baseUrl(ZomatoApp.getInstance().apiBaseUrl)
                .callbackExecutor { main.post(it) }
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LookupApi::class.java)
                .lookup(latLng.latitude, latLng.longitude, addressId, accuracy, locationTime, isCurrentLocation)
                .enqueue(object : Callback<LocationLookupResponse> {
                    override fun onResponse(call: Call<LocationLookupResponse>, response: Response<LocationLookupResponse>) {
                        // The body is null for a non-2xx response or an empty body, so callers see
                        // onFailure with a null throwable there.
                        val body = response.body()
                        if (body != null) callback.onSuccess(body) else callback.onFailure(null)
                    }

                    // A network or parse failure passes its throwable.
                    override fun onFailure(call: Call<LocationLookupResponse>, t: Throwable) = callback.onFailure(t)
                })
    }
}
