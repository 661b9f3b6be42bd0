/*
 * Serves the nutrition store's page and cart figures. fetchStorePage calls the backend
 * synchronously, then sets each product row's stepper from the device's cart, while
 * getCartItemCount and getTotalAmount read that same cart. Each cart read first waits for the cart
 * manager's first database read, so figures never come from a cart that has not loaded yet.
 * getCartEvents hands out one shared broadcast channel that relays the cart manager's bus events.
 */
package f.a.a.a.nutrition.data

import androidx.fragment.app.FragmentActivity
import app.network.api.service.ServiceFactory
import app.nutrition.api.CartApi
import com.library.zomato.ordering.nutrition.helpers.handleSkuIdModification
import com.library.zomato.ordering.nutrition.helpers.nutritionActionData
import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.library.zomato.ordering.nutrition.models.NutritionStorePageData
import com.zomato.library.nutrition.commons.cartManager.NutritionCartManager
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import kotlinx.coroutines.channels.BroadcastChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import lib.uikit.data.BasePageData

/**
 * The nutrition store's repository over the backend (CartApi) and the device's cart
 * (NutritionCartManager): store pages come with each product's stepper at the cart's count.
 */
@Suppress("DEPRECATION", "OPT_IN_USAGE", "EXPERIMENTAL_API_USAGE")
class NutritionRepositoryImpl : NutritionRepository {

    /**
     * Built on the first getCartEvents call. From then on, a coroutine in the cart manager's scope
     * forwards bus events into this one channel, and every caller opens its own receiver on it.
     */
    private val cartEventChannel by lazy {
        // trySend never suspends, so an event the buffer cannot take is dropped rather than
        // holding up the cart manager.
        BroadcastChannel<NutritionCartBusEventData>(Channel.BUFFERED).also { channel ->
            NutritionCartManager.launch { NutritionCartManager.busEvents.collect { channel.trySend(it) } }
        }
    }

    /** The page's tracking goes out with the cart's actions; a page holds nothing to attach here. */
    override fun attachListener(event: FragmentActivity, page: BasePageData) {}

    override suspend fun getCartItemCount(): Int {
        // Without this wait, a count taken during start-up could come from a cart that is still
        // empty.
        NutritionCartManager.waitForFirstTimeDbReadJobIfRunning()
        return NutritionCartManager.cartModel.getTotalItemsInCart()
    }

    override suspend fun fetchStorePage(params: HashMap<String, Any>): NutritionStorePageData {
        val response = ServiceFactory.create(CartApi::class.java).fetchStorePage(params).execute()
        // A failed HTTP status or a missing body throws, and the message carries the status code.
        val page = response.body()?.takeIf { response.isSuccessful } ?: throw Exception("Nutrition store call failed: ${response.code()}")
        NutritionCartManager.waitForFirstTimeDbReadJobIfRunning()
        // Rows that are not UniversalRvData, or that lack a menu item or SKU id, stay as the
        // backend sent them.
        page.results?.forEach { snippet ->
            val row = snippet.snippetData as? UniversalRvData ?: return@forEach
            val item = row.nutritionActionData?.menuItem ?: return@forEach
            val skuId = item.skuId ?: return@forEach
            val variantId = item.variantId ?: ""
            val sku = NutritionCartManager.cartModel.getSkuData(skuId)
            // Example: a SKU holding 3 items in the cart, 2 of them of this variant, gets 3 and 2.
            // A SKU that is not in the cart gets 0 and 0.
            row.handleSkuIdModification(NutritionCartBusEventData.SkuIdModifiedModel(NutritionCartBusEventData.VariantChangeData(
                skuId, sku?.getTotalItemsInSkuData() ?: 0, variantId, sku?.getVariantData(variantId)?.quantity ?: 0)))
        }
        // The rows were changed in place, so this is the same page object the backend returned.
        return page
    }

    override fun getCartEvents(): BroadcastChannel<NutritionCartBusEventData> = cartEventChannel

    override suspend fun getTotalAmount(): Double {
        NutritionCartManager.waitForFirstTimeDbReadJobIfRunning()
        return NutritionCartManager.cartModel.getTotalCostOfCart()
    }

    /** The device's cart knows no discount (the backend prices offers with the cart). */
    override suspend fun getDiscount(): Double = 0.0
}
