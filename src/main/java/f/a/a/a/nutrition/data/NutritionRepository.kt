/*
 * Provides data for a nutrition store page: the page itself fetched with a map of parameters, the
 * cart count and totals, and cart events. The suspend members must be called from a coroutine.
 */
package f.a.a.a.nutrition.data

import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.library.zomato.ordering.nutrition.models.NutritionStorePageData
import lib.uikit.data.BasePageData
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.channels.BroadcastChannel

interface NutritionRepository {
    fun attachListener(event: FragmentActivity, page: BasePageData)
    suspend fun getCartItemCount(): Int
    suspend fun fetchStorePage(params: HashMap<String, Any>): NutritionStorePageData
    /**
     * Returns a BroadcastChannel, which callers must subscribe to in order to receive cart events.
     */
    fun getCartEvents(): BroadcastChannel<NutritionCartBusEventData>
    suspend fun getTotalAmount(): Double
    suspend fun getDiscount(): Double
}
