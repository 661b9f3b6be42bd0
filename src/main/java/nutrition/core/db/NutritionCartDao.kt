package nutrition.core.db

/** The NUTRITION_CART table's writes. */
interface NutritionCartDao {
    fun upsert(entry: NutritionCartEntry)
    fun delete(variantId: String)
    fun deleteAll()
}
