package app.order.lib.core.menucart.helpers

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.MinOrderOffer
import com.library.zomato.ordering.data.OrderItem

/** The membership (pro) offer's sums on the menu's cart. */
object ProOfferHelper {
    /**
     * What the offer saves: its percentage of the gold dishes' value, up to its maximum, once the subtotal
     * reaches its minimum order, e.g. 20% of 500 capped at 75 = 75; 0 below the minimum.
     */
    @JvmStatic
    fun calculateProSavings(items: Map<String, List<OrderItem>?>, subtotal: Double, offer: BaseOfferData): Double {
        if (subtotal < ((offer as? MinOrderOffer)?.minOrder ?: 0)) return 0.0
        val goldValue = items.values.sumOf { lines -> lines.orEmpty().filter { it.isGoldApplicable }.sumOf { it.unit_cost * it.quantity } }
        val savings = goldValue * (offer.discountPercentage ?: 0.0) / 100
        return offer.maxDiscount?.let { minOf(it, savings) } ?: savings
    }
}
