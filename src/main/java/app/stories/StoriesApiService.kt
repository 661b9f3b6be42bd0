/*
 * Retrofit endpoint that POSTs an optional map body to order/stories and suspends until
 * ZStoriesAPIData is returned.
 */
package app.stories

import com.library.zomato.ordering.zStories.data.ZStoriesAPIData
import retrofit2.http.Body
import retrofit2.http.POST

interface StoriesApiService {
    @POST("order/stories")
    suspend fun fetchStories(@Body params: HashMap<String, Any>?): ZStoriesAPIData
}
