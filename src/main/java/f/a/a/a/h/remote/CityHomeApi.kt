/*
 * Declares the Retrofit call that POSTs to zomaland/home/{cityId}, putting the city id in the path
 * and passing any query parameters.
 */
package f.a.a.a.h.remote

import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface CityHomeApi {
    @POST("zomaland/home/{cityId}")
    fun getHome(@Path("cityId") cityId: Int, @QueryMap queryParams: Map<String, String>): Call<SearchAPIResponse>
}
