package app.order.lib.core.menucart.helpers

import com.library.zomato.ordering.data.FreebieOffer
import com.library.zomato.ordering.data.OrderItem

/** The cart's lines (held by dish id) read as the menu screen needs them. */
object CartHelper {
    /** Every line of the cart, dish after dish. */
    @JvmStatic
    fun getAllItems(cart: Map<String, List<OrderItem>?>): List<OrderItem> = cart.values.flatMap { it.orEmpty() }

    /** Each dish's lines that a freebie offer gives, one list per dish. */
    @JvmStatic
    fun getFreebieItems(cart: Map<String, List<OrderItem>?>): List<List<OrderItem>> =
        cart.values.map { lines -> lines.orEmpty().filter { it.offerData is FreebieOffer } }.filter { it.isNotEmpty() }

    /** The lines' dish ids, comma-joined (for tracking), e.g. "d1,d2". */
    @JvmStatic
    fun getItemIds(items: List<OrderItem>): String = items.joinToString(",") { it.item_id.orEmpty() }

    /** Whether two lines are one dish with the same choices (each group's chosen items and counts). */
    @JvmStatic
    fun isSameItem(first: OrderItem, second: OrderItem): Boolean = first.item_id == second.item_id && choices(first) == choices(second)

    /**
     * The freebie offer's step that the cart has reached: the highest step whose minimum order the subtotal meets,
     * else the first step (the one to reach); null without steps. The line given is the cart's free dish (unused).
     */
    @JvmStatic
    fun getCurrentFreebieStep(offer: FreebieOffer?, subtotal: Double, freeLine: OrderItem?): FreebieOffer.OfferStep? {
        val steps = offer?.offerSteps.orEmpty().sortedBy { it.minOrder ?: 0 }
        return steps.lastOrNull { (it.minOrder ?: 0) <= subtotal } ?: steps.firstOrNull()
    }

    private fun choices(line: OrderItem): Set<String> =
        line.groups.orEmpty().flatMap { group -> group.items.orEmpty().map { "${group.id}:${it.item_id}x${it.quantity}" } }.toSet()
}
