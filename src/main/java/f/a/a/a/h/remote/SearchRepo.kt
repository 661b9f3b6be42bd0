package f.a.a.a.h.remote

import com.library.zomato.ordering.searchv14.BaseSearchResultsRepo
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource

/**
 * So home repos can be used wherever a BaseSearchResultsRepo is expected.
 */
interface SearchRepo : BaseSearchResultsRepo {
    /** The stories of a story rail: its id and the body that its open-story action carries. */
    suspend fun getZStoryDetails(storyId: String, postBody: String?): Resource<ZStoriesResponseData>?
}
