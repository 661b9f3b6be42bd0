/*
 * Runs a Room query as a Callable and maps each NUTRITION_CART row back into a NutritionCartEntry,
 * parsing its data column with the same Gson that wrote it. Columns are found by name, so the
 * query must select variant_id, sku_id and data.
 */
package nutrition.core.db

import androidx.room.RoomSQLiteQuery
import app.commons.utils.json.GsonProvider
import com.zomato.library.nutrition.commons.models.NutritionCartVariantData
import java.util.concurrent.Callable

/** Reads the rows that [query] selects from the NUTRITION_CART table; the query is released after. */
class NutritionCartEntriesCallable(private val dao: NutritionCartDaoImpl, private val query: RoomSQLiteQuery) :
    Callable<List<NutritionCartEntry>> {

    override fun call(): List<NutritionCartEntry> {
        val cursor = dao.db.query(query, null)
        try {
            // getColumnIndexOrThrow throws when the query did not select the column.
            val variantId = cursor.getColumnIndexOrThrow("variant_id")
            val skuId = cursor.getColumnIndexOrThrow("sku_id")
            val data = cursor.getColumnIndexOrThrow("data")
            // Sized to the cursor's row count, so the list never grows while filling.
            val entries = ArrayList<NutritionCartEntry>(cursor.count)
            while (cursor.moveToNext()) {
                val variantData = GsonProvider.gson.fromJson(cursor.getString(data), NutritionCartVariantData::class.java)
                entries.add(NutritionCartEntry(cursor.getString(variantId), cursor.getString(skuId), variantData))
            }
            return entries
        } finally {
            cursor.close()
            query.release()
        }
    }
}
