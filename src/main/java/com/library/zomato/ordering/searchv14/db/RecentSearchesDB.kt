package com.library.zomato.ordering.searchv14.db

import androidx.room.RoomDatabase
import com.library.zomato.ordering.searchv14.data.AutoSuggestData

/** The searches the user made, newest first, kept on the device for the search screen's blank state. */
abstract class RecentSearchesDB : RoomDatabase() {

    abstract fun recentSearchDao(): RecentSearchDao

    companion object {
        const val DATABASE_NAME = "recent_searches_db"

        @Volatile
        var instance: RecentSearchesDB? = null
    }
}

/** The table's queries (values go in as parameters). */
interface RecentSearchDao {
    fun getAll(limit: Int): List<AutoSuggestData.RecentSearchData>
    fun insert(search: AutoSuggestData.RecentSearchData, time: Long)
    fun delete(text: String)
    fun deleteAll()
}
