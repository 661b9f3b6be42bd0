/*
 * Writes NUTRITION_CART rows with raw SQL on the Room database's writable connection, storing each
 * entry's variant data as a Gson JSON string that NutritionCartEntriesCallable parses back.
 */
package nutrition.core.db

import androidx.room.RoomDatabase
import app.commons.utils.json.GsonProvider

/** The NUTRITION_CART table (variant_id, sku_id, data as JSON), on [db]. */
class NutritionCartDaoImpl(val db: RoomDatabase) : NutritionCartDao {

    override fun upsert(entry: NutritionCartEntry) {
        // INSERT OR REPLACE overwrites a row that clashes on the table's key, so storing a variant
        // again updates it instead of adding a second row.
        db.openHelper.writableDatabase.execSQL(
            "INSERT OR REPLACE INTO NUTRITION_CART (variant_id, sku_id, data) VALUES (?, ?, ?)",
            arrayOf<Any?>(entry.variantId, entry.skuId, GsonProvider.gson.toJson(entry.data))
        )
    }

    override fun delete(variantId: String) {
        db.openHelper.writableDatabase.execSQL("DELETE FROM NUTRITION_CART WHERE variant_id = ?", arrayOf<Any?>(variantId))
    }

    override fun deleteAll() {
        // With no WHERE clause every row goes, emptying the stored cart.
        db.openHelper.writableDatabase.execSQL("DELETE FROM NUTRITION_CART")
    }
}
