package com.library.zomato.ordering.zStories.db

import android.content.Context
import app.ordering.library.core.stories.db.StoryDao
import app.stories.db.ZStoriesDao
import app.stories.db.ZStoryPosition
import com.google.gson.Gson
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData

/**
 * The stories' store on the device: the story collections that the app has seen, kept by id (a
 * later copy replaces an earlier one), and each story's position (the page the user stopped at,
 * whether they saw it all), in the app's preferences as JSON.
 */
class ZStoriesDb private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("z_stories", Context.MODE_PRIVATE)
    private val gson = Gson()

    private val dao = object : StoryDao {
        override suspend fun saveStories(stories: List<ZStoriesCollectionData>) {
            val editor = preferences.edit()
            stories.forEach { editor.putString("story_${it.id}", gson.toJson(it)) }
            editor.apply()
        }
    }

    private val positionDao = object : ZStoriesDao {
        override suspend fun fetchStoryById(id: String): ZStoryPosition? =
            preferences.getString("position_$id", null)?.let { gson.fromJson(it, ZStoryPosition::class.java) }

        override suspend fun updateStoryStatus(id: String, isCompleted: Boolean) =
            save((fetchStoryById(id) ?: ZStoryPosition(id)).copy(isCompleted = isCompleted))

        override suspend fun saveCollection(collection: ZStoriesCollectionData) = dao.saveStories(listOf(collection))

        override suspend fun updateStoryProgress(id: String, index: Int) =
            save((fetchStoryById(id) ?: ZStoryPosition(id)).copy(index = index))

        private fun save(position: ZStoryPosition) {
            preferences.edit().putString("position_${position.id}", gson.toJson(position)).apply()
        }
    }

    fun storiesDao(): StoryDao = dao

    fun zStoriesDao(): ZStoriesDao = positionDao

    companion object {
        @Volatile
        private var instance: ZStoriesDb? = null

        @JvmStatic
        fun getInstance(context: Context): ZStoriesDb =
            instance ?: synchronized(this) { instance ?: ZStoriesDb(context.applicationContext).also { instance = it } }
    }
}
