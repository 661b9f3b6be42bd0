package com.application.zomato.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.gson.Gson
import com.library.zomato.ordering.location.model.ZomatoLocation

/**
 * The app's database of locations that the backend resolved, one row per entity (a newer answer
 * for the same entity replaces the row). The Application opens it when it is created.
 */
class ZLocationDB private constructor(context: Context) : SQLiteOpenHelper(context, "z_location.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE locations (entity_type TEXT NOT NULL, entity_id INTEGER NOT NULL, data TEXT NOT NULL, " +
                "PRIMARY KEY (entity_type, entity_id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun locationDao() = LocationDao(this)

    class LocationDao(private val db: ZLocationDB) {
        fun insert(location: ZomatoLocation) {
            val values = ContentValues().apply {
                put("entity_type", location.entityType ?: "")
                put("entity_id", location.entityId)
                put("data", Gson().toJson(location))
            }
            db.writableDatabase.insertWithOnConflict("locations", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }

    }

    companion object {
        @JvmStatic
        var instance: ZLocationDB? = null
            private set

        @JvmStatic
        fun init(context: Context) {
            instance = ZLocationDB(context.applicationContext)
        }
    }
}
