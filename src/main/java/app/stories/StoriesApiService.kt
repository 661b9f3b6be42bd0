package app.stories

import com.library.zomato.ordering.zStories.data.ZStoriesAPIData

interface StoriesApiService {
    /**
     * Suspends until the stories call returns. params may be null.
     */
    @t9.f0.o("order/stories")
    suspend fun fetchStories(@t9.f0.a params: HashMap<String, Any>?): ZStoriesAPIData
}
