/*
 * Fetches a stories response for an optional url and params, returning it wrapped in a Resource.
 */
package app.stories

import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource

interface StoriesNetworkSource {
    suspend fun fetchStoriesNetwork(trackingId: String?, url: String?, params: Map<String, Any>?): Resource<ZStoriesResponseData>
}
