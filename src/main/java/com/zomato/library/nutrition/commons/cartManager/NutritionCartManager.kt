/*
 * Keeps one in-memory cart model, restored from the NUTRITION_CART Room table when the object
 * starts, and applies single-item adds and removes to it. Add and remove turn a deep copy of a
 * menu item into a cart item, update the SKU and variant data, and send tracking events. They then
 * broadcast a bus event to the cart's collectors. Removes also write the changed rows back to the
 * database. Suspending readers call waitForFirstTimeDbReadJobIfRunning first so they see the
 * restored cart, and getCartRequestData and toJson build the backend request form from the current
 * model.
 */
package com.zomato.library.nutrition.commons.cartManager

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.library.zomato.ordering.nutrition.models.NutritionMenuItem
import com.library.zomato.ordering.nutrition.models.NutritionMenuItemActionData
import com.zomato.library.nutrition.commons.database.NutritionCartDatabaseHelper
import com.zomato.library.nutrition.commons.models.NutritionCartModel
import com.zomato.library.nutrition.commons.models.NutritionCartSkuData
import nutrition.core.cart.NutritionCartDataProvider
import nutrition.core.cart.NutritionCartDatabaseProvider
import nutrition.core.cart.NutritionCartModelProvider
import nutrition.core.db.NutritionCartDaoImpl
import nutrition.core.db.NutritionCartEntriesCallable
import nutrition.core.db.NutritionCartEntry
import nutrition.core.items.NutritionCartItemMapper
import app.ordering.share.TrackingDispatcher
import com.zomato.library.nutrition.commons.cartManager.NutritionCartMenuItemOperations.NutritionMenuItemMaxQuantityLimitReachedException
import lib.uikit.data.BasePageData
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.runBlocking
import com.google.gson.Gson
import com.zomato.library.nutrition.commons.models.NutritionCartNetworkData

object NutritionCartManager : CoroutineScope, NutritionCartDatabaseProvider, NutritionCartDataProvider,
    NutritionCartModelProvider, NutritionCartActionHandler, NutritionCartMenuItemOperations {
    /**
     * Coroutines launched without an explicit dispatcher run on Default, including the producer
     * started by getCartBus.
     */
    override val coroutineContext: CoroutineContext = EmptyCoroutineContext + Dispatchers.Default
    /**
     * The helper receives this object as its provider, so it holds a reference back to the
     * manager.
     */
    override val databaseHelper: NutritionCartDatabaseHelper = NutritionCartDatabaseHelper(this)

    // ====================== Bus Event Manager ======================

    private val busEventFlow = MutableSharedFlow<NutritionCartBusEventData>()
    /**
     * The flow has no replay, so collectors only see events emitted after they start collecting,
     * and events emitted with no collector are lost.
     */
    val busEvents: SharedFlow<NutritionCartBusEventData>
        get() = this.busEventFlow

    /**
     * The restore job clears this to null itself when it finishes, so a null value means no wait
     * is needed.
     */
    private var dbReadJob: Job? = null

    /**
     * The emit suspends, so it is launched in its own coroutine on Main and callers on any thread
     * return at once.
     */
    override fun sendBusEvent(event: NutritionCartBusEventData) {
        launch(Dispatchers.Main) {
            busEventFlow.emit(event)
        }
    }

    // ====================== Delay ======================
    override val delayMs: Long = 500L

    // ====================== Cart Model Manager ======================

    override var cartModel: NutritionCartModel = NutritionCartModel.newInstance()

    // ====================== Menu Item Manager ======================
    private val menuItemsById: MutableMap<Int, NutritionMenuItem> = mutableMapOf()

    // ====================== Init ======================

    init {
        // Runs when the object is first used, reading on IO. Until this finishes, cartModel is the
        // empty instance created above.
        dbReadJob = launch(Dispatchers.IO) {
            // Restore the cart from the persisted entries
            val cartDao = databaseHelper.database.cartDao() as NutritionCartDaoImpl
            // The statement has no bind arguments, so the count is 0.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM NUTRITION_CART", 0)
            val dbEntries = CoroutinesRoom.execute(cartDao.db, false, NutritionCartEntriesCallable(cartDao, query))
            val updatedCartModel = NutritionCartModel.newInstance()
            // Rows are grouped by skuId. For example, rows (sku 5, variant 1) and (sku 5, variant
            // 2) create SKU data on the first row and add to it on the second, giving one SKU with
            // two variants.
            dbEntries.forEach { entry ->
                val skuData = updatedCartModel.getSkuData(entry.skuId) ?: NutritionCartSkuData.newInstance()
                skuData.setVariantData(entry.variantId, entry.data)
                updatedCartModel.setSkuData(entry.skuId, skuData)
            }

            // The whole model is swapped in at once, after all rows are applied.
            cartModel = updatedCartModel
            dbReadJob = null
        }
    }

    /**
     * Returns at once when no job was started, the field was cleared, or the job already finished.
     */
    override suspend fun waitForFirstTimeDbReadJobIfRunning() {
        if (dbReadJob?.isActive == true) {
            dbReadJob?.join()
        }
    }

    /**
     * Does nothing when the action carries no menu item.
     */
    fun addItem(context: Context, actionData: NutritionMenuItemActionData) {
        actionData.menuItem?.let { menuItem ->
            addItemToCart(context = context, menuItem = menuItem, trackingDataProvider = actionData)
        }
    }

    /**
     * Returns true when the item was added, and false when the mapping gave null or the quantity
     * limit was hit.
     */
    fun addItemToCart(
        context: Context,
        menuItem: NutritionMenuItem,
        quantity: Int = 1,
        trackingDataProvider: BasePageData
    ): Boolean {
        val trackingDispatcher = TrackingDispatcher

        // The copy's skuId is set again from the original after the deep copy.
        val cartItem = menuItem.deepCopy()?.apply {
            skuId = menuItem.skuId
        }
        // If the copy or the mapping is null, nothing changes, no event is sent and false is
        // returned.
        val mappedCartItem = cartItem?.let { NutritionCartItemMapper.fromMenuItem(it) }
        if (mappedCartItem != null) {
            val skuId = mappedCartItem.skuId
            val variantId = mappedCartItem.variantId

            // This may be null for a SKU not yet in the cart, and it is passed on that way.
            val skuData = cartModel.getSkuData(skuId)
            var added = true
            try {
                // This overload comes from the implemented interfaces, and it signals the limit
                // with NutritionMenuItemMaxQuantityLimitReachedException.
                addItemToCart(
                    context = context,
                    skuData = skuData,
                    cartItem = mappedCartItem,
                    quantity = quantity
                )

                // Totals are read after the update, so the tracking event reports the new cart.
                val totalItemsInCart = cartModel.getTotalItemsInCart()
                val totalCostOfCart = cartModel.getTotalCostOfCart()
                trackingDispatcher.dispatchTrackingData(
                    trackingDataProvider,
                    "event1",
                    mapOf(
                        "var3" to variantId.toString(),
                        "var5" to totalItemsInCart.toString(),
                        "var6" to totalCostOfCart.toString()
                    )
                )
            } catch (exception: NutritionMenuItemMaxQuantityLimitReachedException) {
                // Reports event3 instead of event1, with the same fields, when the limit stops the
                // add.
                val totalItemsInCart = cartModel.getTotalItemsInCart()
                val totalCostOfCart = cartModel.getTotalCostOfCart()
                trackingDispatcher.dispatchTrackingData(
                    trackingDataProvider,
                    "event3",
                    mapOf(
                        "var3" to variantId.toString(),
                        "var5" to totalItemsInCart.toString(),
                        "var6" to totalCostOfCart.toString()
                    )
                )
                added = false
            }

            // A bus event is sent whether or not the add succeeded, so listeners refresh in both
            // cases.
            sendBusEvent(generateBusEvent(skuId, variantId, cartModel))
            return added
        }

        return false
    }

    /**
     * Lowers the variant's quantity by exactly one. It does nothing if the variant is not in the
     * cart.
     */
    fun removeItemFromCart(menuItem: NutritionMenuItem, trackingDataProvider: BasePageData) {
        val cartItem = menuItem.deepCopy()?.apply {
            skuId = menuItem.skuId
        }
        val mappedCartItem = cartItem?.let { NutritionCartItemMapper.fromMenuItem(it) }
        if (mappedCartItem != null) {
            val skuId = mappedCartItem.skuId
            val variantId = mappedCartItem.variantId

            var removedItem = false
            val skuData = cartModel.getSkuData(skuId)
            val variantData = skuData?.getVariantData(variantId)
            if (skuData != null && variantData != null) {
                removedItem = true
                // For example, quantity 1 becomes 0 and the variant and its row are deleted, while
                // quantity 3 becomes 2 and the row is upserted.
                val updatedVariantData = variantData.copy(quantity = variantData.quantity - 1)
                if (updatedVariantData.quantity == 0) {
                    skuData.removeVariantData(variantId)
                    // The database row is removed by variantId alone.
                    databaseHelper.removeCartEntry(variantId)
                } else {
                    skuData.setVariantData(variantId, updatedVariantData)
                    databaseHelper.upsertCartEntry(
                        NutritionCartEntry(
                            variantId = variantId,
                            skuId = skuId,
                            data = updatedVariantData
                        )
                    )
                }

                // A SKU with no items left is dropped from the model, so empty SKUs never stay in
                // the cart.
                if (skuData.getTotalItemsInSkuData() == 0) {
                    cartModel.removeSkuData(skuId)
                } else {
                    cartModel.setSkuData(skuId, skuData)
                }
            }

            // Tracking fires only when a decrement happened, but the bus event below is sent in
            // either case.
            if (removedItem) {

                val totalItemsInCart = cartModel.getTotalItemsInCart()
                val totalCostOfCart = cartModel.getTotalCostOfCart()
                TrackingDispatcher.dispatchTrackingData(
                    trackingDataProvider,
                    "event2",
                    mapOf(
                        "var3" to variantId.toString(),
                        "var5" to totalItemsInCart.toString(),
                        "var6" to totalCostOfCart.toString()
                    )
                )
            }

            sendBusEvent(generateBusEvent(skuId, variantId, cartModel))
        }
    }

    fun removeItem(actionData: NutritionMenuItemActionData) {
        actionData.menuItem?.let { menuItem ->
            removeItemFromCart(menuItem = menuItem, trackingDataProvider = actionData)
        }
    }

    /** The user's changes to the cart (a + or - on a product), as the cart page hears them; the backend's replacements are left out. */
    fun getCartBus(): ReceiveChannel<NutritionCartBusEventData> = produce {
        // collect never completes, so the channel stays open until its consumer cancels it.
        busEvents.collect { if (it is NutritionCartBusEventData.SkuIdModifiedModel) send(it) }
    }

    /** The cart as the backend reads it: each SKU with its variants' quantities and prices. */
    suspend fun getCartRequestData(): NutritionCartNetworkData {
        // Waiting here makes sure rows restored from the database are included.
        waitForFirstTimeDbReadJobIfRunning()
        return NutritionCartNetworkData(cartModel.items.map { (skuId, sku) ->
            NutritionCartNetworkData.Item(skuId, sku.variants.map { (variantId, v) ->
                NutritionCartNetworkData.Variant(variantId, NutritionCartNetworkData.VariantNetworkData(v.quantity, v.price, v.maxQuantity))
            })
        })
    }

    /**
     * Blocks the calling thread until the initial database read finishes and the request data is
     * built.
     */
    fun toJson(): String = Gson().toJson(runBlocking { getCartRequestData() })
}
