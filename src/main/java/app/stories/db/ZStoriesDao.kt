package app.stories.db

import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData

/** The stories' store on the device: the collections seen and, per story, where the user stopped. */
interface ZStoriesDao {
    suspend fun fetchStoryById(id: String): ZStoryPosition?
    suspend fun updateStoryStatus(id: String, isCompleted: Boolean)
    suspend fun saveCollection(collection: ZStoriesCollectionData)
    suspend fun updateStoryProgress(id: String, index: Int)
}
