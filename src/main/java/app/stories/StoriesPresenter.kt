/*
 * Calls the story screen exposes: the current id, advancing, pausing, a loading flag, and
 * suspending reads and updates of stored story progress and status.
 */
package app.stories

import app.stories.db.ZStoryPosition as StoryRecord

interface StoriesPresenter {
    fun getCurrentStoryId(): String?
    fun onNext()
    fun pauseStory()
    fun setLoading(isLoading: Boolean)
    suspend fun fetchStoryById(id: String): StoryRecord?
    suspend fun updateStoryProgress(id: String, position: Int)
    suspend fun updateStoryStatus(id: String, isCompleted: Boolean)
}
