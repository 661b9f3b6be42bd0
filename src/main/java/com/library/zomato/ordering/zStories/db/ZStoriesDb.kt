package com.library.zomato.ordering.zStories.db

import android.content.Context
import app.ordering.library.core.stories.db.StoryDao
import com.google.gson.Gson
import com.library.zomato.ordering.zStories.data.ZStoriesCollectionData

/**
 * The stories' store on the device: the story collections that the home feed has seen, kept by
 * id (a later copy replaces an earlier one) in the app's preferences as JSON.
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

    fun storiesDao(): StoryDao = dao

    companion object {
        @Volatile
        private var instance: ZStoriesDb? = null

        @JvmStatic
        fun getInstance(context: Context): ZStoriesDb =
            instance ?: synchronized(this) { instance ?: ZStoriesDb(context.applicationContext).also { instance = it } }
    }
}
