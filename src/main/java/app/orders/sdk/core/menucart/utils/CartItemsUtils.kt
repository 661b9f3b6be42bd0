package app.orders.sdk.core.menucart.utils

import com.library.zomato.ordering.data.OrderItem

/** The cart's lines, over all its dishes. */
object CartItemsUtils {
    @JvmStatic
    fun getOrderItems(cart: Map<String, List<OrderItem>?>): List<OrderItem> = cart.values.flatMap { it.orEmpty() }
}
