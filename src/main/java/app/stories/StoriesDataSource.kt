/*
 * Contract for story data: a mediator LiveData carrying the collection resource, suspending reads
 * and writes of a stored record with its position and completion, and event tracking, all keyed by
 * story id.
 */
package app.stories

import app.stories.db.ZStoryPosition as StoryRecord
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData
import com.zomato.commons.network.Resource
import androidx.lifecycle.MediatorLiveData

interface StoriesDataSource {
    fun getCollectionLiveData(): MediatorLiveData<Resource<ZStoriesCollectionData>>
    suspend fun fetchStoryById(id: String): StoryRecord?
    suspend fun getStoryPosition(id: String): Int
    suspend fun updateStoryProgress(id: String, pos: Int)
    suspend fun updateStoryStatus(id: String, isCompleted: Boolean)
    fun trackStoryEvent(id: String, event: String, data: Map<String, Any?>)
}
