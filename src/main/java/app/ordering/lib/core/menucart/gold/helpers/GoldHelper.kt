package app.ordering.lib.core.menucart.gold.helpers

import com.library.zomato.ordering.data.OrderItem

/** The gold membership's rules on a cart. */
object GoldHelper {
    /** Whether the cart's lines (by dish id) come to at least minOrderValue, e.g. 2 x 150 reaches 300. */
    @JvmStatic
    fun isMinOrderValueReached(cart: Map<String, List<OrderItem>?>, minOrderValue: Double): Boolean =
        cart.values.sumOf { lines -> lines.orEmpty().sumOf { it.unit_cost * it.quantity } } >= minOrderValue
}
