/*
 * Network source that hands url and params straight to
 * ZStoriesNetworkCommunicator.fetchLockdownApiService; trackingId is accepted but not passed on.
 */
package app.stories

import com.library.zomato.ordering.zStories.ZStoriesNetworkCommunicator
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource

class StoriesNetworkSourceImpl : StoriesNetworkSource {
    override suspend fun fetchStoriesNetwork(trackingId: String?, url: String?, params: Map<String, Any>?): Resource<ZStoriesResponseData> {
        return ZStoriesNetworkCommunicator.fetchLockdownApiService(url, params)
    }
}
