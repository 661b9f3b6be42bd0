/*
 * Room's implementation of the cart database, written by hand. It supplies the DAO and the open
 * helper that creates the single NUTRITION_CART table at schema version 1. It also supplies the
 * invalidation tracker and the clearing of the table.
 */
package com.zomato.library.nutrition.commons.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import nutrition.core.db.NutritionCartDao
import nutrition.core.db.NutritionCartDaoImpl

/** The implementation of [NutritionCartDatabase] that Room looks up by name (what Room's compiler would generate). */
@Suppress("ClassName")
class NutritionCartDatabase_Impl : NutritionCartDatabase() {

    /**
     * Created on first use and then reused, so every cartDao call returns the same DAO bound to
     * this database.
     */
    private val cartDao by lazy { NutritionCartDaoImpl(this) }

    override fun cartDao(): NutritionCartDao = cartDao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                // variant_id is the primary key, so there is one row per variant; all three
                // columns reject null.
                db.execSQL("CREATE TABLE IF NOT EXISTS NUTRITION_CART (variant_id TEXT NOT NULL PRIMARY KEY, sku_id TEXT NOT NULL, data TEXT NOT NULL)")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS NUTRITION_CART")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}
            override fun onOpen(db: SupportSQLiteDatabase) {}
            // Every open reports the schema as valid; nothing compares the file's tables with this
            // definition.
            override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
        }, "nutrition_cart_v1", "nutrition_cart_v1")
        return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(callback).build()
        )
    }

    /**
     * Observers are told only about changes to NUTRITION_CART.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, emptyMap(), emptyMap(), "NUTRITION_CART")

    override fun clearAllTables() {
        // Removes the rows but keeps the table.
        openHelper.writableDatabase.execSQL("DELETE FROM NUTRITION_CART")
    }
}
