/*
 * Declares the Retrofit GET to watch/home, whose query parameters come from a HashMap.
 */
package f.a.a.a.h.remote

import com.library.zomato.ordering.searchv14.data.SearchAPIResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

interface WatchApi {
    @GET("watch/home")
    fun getWatchHome(@QueryMap queryParams: HashMap<String, String>): Call<SearchAPIResponse>
}
