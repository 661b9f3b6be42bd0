package nutrition.core.cart

import com.zomato.library.nutrition.commons.database.NutritionCartDatabaseHelper

/** Holds the cart's database and the first read of it. */
interface NutritionCartDatabaseProvider {
    val databaseHelper: NutritionCartDatabaseHelper

    /** Returns once the cart has been read from the database. */
    suspend fun waitForFirstTimeDbReadJobIfRunning()
}
