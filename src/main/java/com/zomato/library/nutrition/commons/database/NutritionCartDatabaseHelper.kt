package com.zomato.library.nutrition.commons.database

import androidx.room.Room
import com.application.zomato.app.ZomatoApp
import com.zomato.library.nutrition.commons.entities.Entry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import nutrition.core.db.NutritionCartEntry
import java.util.concurrent.Executors

/**
 * Keeps the cart's rows in the nutrition cart database, opened on first use. Writes run on one
 * thread of their own in [scope], in the order they are asked for.
 */
class NutritionCartDatabaseHelper(private val scope: CoroutineScope) {

    val database: NutritionCartDatabase by lazy {
        Room.databaseBuilder(ZomatoApp.getInstance(), NutritionCartDatabase::class.java, "nutrition_cart").build()
    }

    private val writeDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    fun upsertCartEntry(entry: NutritionCartEntry) = write { database.cartDao().upsert(entry) }

    fun removeCartEntry(variantId: String) = write { database.cartDao().delete(variantId) }

    fun clearAll() = write { database.cartDao().deleteAll() }

    fun addAll(cartDbEntries: List<Entry>) = write {
        cartDbEntries.forEach { database.cartDao().upsert(NutritionCartEntry(it.variantId, it.skuId, it.variantData)) }
    }

    private fun write(block: () -> Unit) {
        scope.launch(writeDispatcher) { block() }
    }
}
