package app.nutrition.cart.domain

import com.zomato.library.nutrition.pages.cart.data.NutritionCartPageData
import order.payment.OrderResponse

/** The nutrition cart's backend calls; the payment status poller asks it for an order's payment status. */
interface CartFetcher {
    suspend fun fetch(requestParams: HashMap<String, Any>): Any?

    /** The cart priced: its sections, bill and payment data. */
    suspend fun fetchCart(params: HashMap<String, Any>): NutritionCartPageData

    /** Places the cart's order. */
    suspend fun submitOrder(params: HashMap<String, Any?>): OrderResponse?
}
