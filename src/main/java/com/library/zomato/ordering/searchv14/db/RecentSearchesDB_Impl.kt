package com.library.zomato.ordering.searchv14.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.library.zomato.ordering.searchv14.data.AutoSuggestData

/** The implementation of [RecentSearchesDB] that Room looks up by name (what Room's compiler would generate). */
@Suppress("ClassName")
class RecentSearchesDB_Impl : RecentSearchesDB() {

    private val dao by lazy { Dao(this) }

    override fun recentSearchDao(): RecentSearchDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS RECENT_SEARCHES (text TEXT NOT NULL PRIMARY KEY, deeplink TEXT, time INTEGER NOT NULL)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS RECENT_SEARCHES")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {}
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "recent_searches_v1", "recent_searches_v1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, emptyMap(), emptyMap(), "RECENT_SEARCHES")

    override fun clearAllTables() {
        openHelper.writableDatabase.execSQL("DELETE FROM RECENT_SEARCHES")
    }

    private class Dao(private val db: RecentSearchesDB) : RecentSearchDao {
        private val sql get() = db.openHelper.writableDatabase

        override fun getAll(limit: Int): List<AutoSuggestData.RecentSearchData> =
            sql.query("SELECT text, deeplink FROM RECENT_SEARCHES ORDER BY time DESC LIMIT ?", arrayOf<Any?>(limit)).use { c ->
                generateSequence { if (c.moveToNext()) AutoSuggestData.RecentSearchData(c.getString(0), c.getString(1)) else null }.toList()
            }

        override fun insert(search: AutoSuggestData.RecentSearchData, time: Long) =
            sql.execSQL("INSERT OR REPLACE INTO RECENT_SEARCHES (text, deeplink, time) VALUES (?, ?, ?)", arrayOf<Any?>(search.text, search.deeplink, time))

        override fun delete(text: String) = sql.execSQL("DELETE FROM RECENT_SEARCHES WHERE text = ?", arrayOf<Any?>(text))

        override fun deleteAll() = sql.execSQL("DELETE FROM RECENT_SEARCHES")
    }
}
