/*
 * Repository contract for stories. A coroutine scope is attached from outside, story responses are
 * published through a MutableLiveData, and stored records, indices, progress and completion are
 * read or written by story id in suspending calls. getZStoryDetails does not suspend and returns
 * nothing, while saveCollection stores a whole collection.
 */
package app.stories

import app.stories.db.ZStoryPosition as StoryRecord
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.library.zomato.ordering.zStories.data.ZStoriesResponseData
import com.zomato.commons.network.Resource
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

interface StoriesRepository {
    fun attachScope(scope: CoroutineScope)
    fun getStoriesLiveData(): MutableLiveData<Resource<ZStoriesResponseData>>
    suspend fun fetchStoryById(storyId: String): StoryRecord?
    suspend fun fetchCurrentStoryIndex(storyId: String): Int
    fun getZStoryDetails(storyId: String, postBody: String?, deeplinkParamsMap: Map<String, Any>?)
    suspend fun saveCollection(collection: ZStoriesCollectionData)
    suspend fun updateStoryProgress(storyId: String, position: Int)
    suspend fun updateStoryStatus(storyId: String, isCompleted: Boolean)
}
