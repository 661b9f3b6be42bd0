package app.ordering.library.core.stories.db

import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData

/** Where the home feed keeps the story collections it has seen. */
interface StoryDao {
    suspend fun saveStories(stories: List<ZStoriesCollectionData>)
}
