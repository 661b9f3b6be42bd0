/*
 * Exercises the nutrition cart manager, a process-wide object that holds an in-memory cart model
 * and writes rows to a Room table from its own thread. Items are added up to a variant's maximum
 * quantity, then removed until both the model and the table are empty. The in-memory counts and
 * cost are checked right away, while the stored rows are polled until they catch up with the
 * model.
 */
package com.zomato.library.nutrition.commons.cartManager

import android.os.Looper
import androidx.room.RoomSQLiteQuery
import com.library.zomato.ordering.nutrition.models.NutritionMenuItem
import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import kotlinx.coroutines.runBlocking
import nutrition.core.db.NutritionCartDaoImpl
import nutrition.core.db.NutritionCartEntriesCallable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class NutritionCartManagerTest {

    private val tracking = NutritionMenuItemActionData()

    /** Waits for the stored rows (written on the helper's own thread) to hold the expected quantities. */
    private fun assertStored(expected: Map<String, Int>) {
        // Casts to the generated DAO implementation so its entries callable can run with a raw
        // query. A fresh RoomSQLiteQuery is acquired on each pass.
        val dao = NutritionCartManager.databaseHelper.database.cartDao() as NutritionCartDaoImpl
        // Polls for up to ten seconds. On timeout the last read is asserted anyway, so the failure
        // message shows what was actually stored.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            val query = RoomSQLiteQuery.acquire("SELECT * FROM NUTRITION_CART", 0)
            // Room reads off the main thread.
            val stored = Executors.newSingleThreadExecutor().submit(NutritionCartEntriesCallable(dao, query)).get()
                .associate { it.variantId to it.data.quantity }
            // Idling the main looper runs any work the manager posted there before the next read.
            shadowOf(Looper.getMainLooper()).idle()
            if (stored == expected || System.currentTimeMillis() > end) return assertEquals(expected, stored)
            Thread.sleep(20)
        }
    }

    @Test
    fun addingStopsAtTheItemsLimitAndRemovingDropsEmptySkus() {
        // Waits for the manager's first database read, if it is still running, so the cart is in
        // its loaded state before the additions change it.
        runBlocking { NutritionCartManager.waitForFirstTimeDbReadJobIfRunning() }
        val context = RuntimeEnvironment.getApplication()
        val small = NutritionMenuItem(skuId = "whey", variantId = "whey_1kg", price = 50.0, maxQuantity = 2)
        val large = NutritionMenuItem(skuId = "whey", variantId = "whey_2kg", price = 90.0)

        assertTrue(NutritionCartManager.addItemToCart(context, small, trackingDataProvider = tracking))
        assertTrue(NutritionCartManager.addItemToCart(context, small, trackingDataProvider = tracking))
        // small has maxQuantity 2, so the third add is refused and returns false.
        assertFalse(NutritionCartManager.addItemToCart(context, small, trackingDataProvider = tracking))
        // large sets no maxQuantity, so adding three units at once is accepted.
        assertTrue(NutritionCartManager.addItemToCart(context, large, quantity = 3, trackingDataProvider = tracking))
        assertEquals(5, NutritionCartManager.getTotalItemsInCartBlocking())
        // 2 × 50.0 + 3 × 90.0 = 370.0. A delta of 0.0 demands an exact match.
        assertEquals(370.0, NutritionCartManager.cartModel.getTotalCostOfCart(), 0.0)
        assertStored(mapOf("whey_1kg" to 2, "whey_2kg" to 3))

        // Both items share the skuId whey. Removing small twice drops its variant, but the sku
        // stays because large still holds three units.
        NutritionCartManager.removeItemFromCart(small, tracking)
        NutritionCartManager.removeItemFromCart(small, tracking)
        assertNull(NutritionCartManager.cartModel.getSkuData("whey")!!.getVariantData("whey_1kg"))
        repeat(3) { NutritionCartManager.removeItemFromCart(large, tracking) }
        assertNull(NutritionCartManager.cartModel.getSkuData("whey"))
        assertEquals(0, NutritionCartManager.getTotalItemsInCartBlocking())
        assertStored(emptyMap())
    }
}
