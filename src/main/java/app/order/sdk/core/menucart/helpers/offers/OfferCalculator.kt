package app.order.sdk.core.menucart.helpers.offers

import com.library.zomato.ordering.data.BaseOfferData
import com.library.zomato.ordering.data.OrderItem

/**
 * What an offer takes off a cart. An offer's data names no amount of its own (its id, tag,
 * category, strips and popup), so it takes nothing off.
 */
object OfferCalculator {
    @JvmStatic
    fun calculateOfferAmount(cart: Map<String, List<OrderItem>?>, offer: BaseOfferData): Double = 0.0
}
