package app.orders.sdk.core.menucart.cart.helpers

import com.library.zomato.ordering.data.OrderItem

/** Whether the cart shows the restaurant's own discount line: gold isn't applied or gives less, and the cart reaches gold's minimum. */
object GoldDiscountHelper {
    @JvmStatic
    fun shouldShowSaltDiscount(cart: Map<String, List<OrderItem>?>, goldMinOrderValue: Double, isGoldApplied: Boolean, isSaltDiscountHigherThanGold: Boolean): Boolean =
        (!isGoldApplied || isSaltDiscountHigherThanGold) &&
            cart.values.sumOf { lines -> lines.orEmpty().sumOf { it.unit_cost * it.quantity } } >= goldMinOrderValue
}
