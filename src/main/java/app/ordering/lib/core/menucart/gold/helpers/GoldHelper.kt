package app.ordering.lib.core.menucart.gold.helpers

import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.menucart.gold.data.GoldState

/** The gold membership's rules on a cart. */
object GoldHelper {
    /** Whether the cart's lines (by dish id) come to at least minOrderValue, e.g. 2 x 150 reaches 300. */
    @JvmStatic
    fun isMinOrderValueReached(cart: Map<String, List<OrderItem>?>, minOrderValue: Double): Boolean =
        cart.values.sumOf { lines -> lines.orEmpty().sumOf { it.unit_cost * it.quantity } } >= minOrderValue

    /** The units of the cart's gold dishes. */
    @JvmStatic
    fun getEligibleItemCount(cart: Map<String, List<OrderItem>?>): Int =
        cart.values.sumOf { lines -> lines.orEmpty().filter { it.isGoldApplicable }.sumOf { it.quantity } }

    /** The value of the cart's gold dishes, less the dishes of [excludedIds]. */
    @JvmStatic
    fun getEligibleSubtotal(cart: Map<String, List<OrderItem>?>, excludedIds: Set<String>?): Double =
        cart.filterKeys { excludedIds?.contains(it) != true }.values
            .sumOf { lines -> lines.orEmpty().filter { it.isGoldApplicable }.sumOf { it.unit_cost * it.quantity } }

    /** The restaurant's own (salt) discount stands in gold's place: gold unlocked, the cart over gold's minimum, and the salt discount the higher. */
    @JvmStatic
    fun isSaltDiscountApplicable(cart: Map<String, List<OrderItem>?>, goldMinOrderValue: Double, isUnlockCompleted: Boolean,
                                 saltDiscountHigherThanGold: Boolean): Boolean =
        isUnlockCompleted && saltDiscountHigherThanGold && getEligibleSubtotal(cart, null) >= goldMinOrderValue

    /** Runs [onUnlocked] when the gold state went to unlocked, [onRemoved] when it left it. */
    @JvmStatic
    fun trackGoldStateChange(previous: GoldState?, current: GoldState?, onUnlocked: () -> Unit, onRemoved: () -> Unit) {
        val unlocked = setOf(GoldState.UNLOCK_COMPLETED, GoldState.UNLOCK_COMPLETED_BUT_HIDDEN)
        if (current in unlocked && previous !in unlocked) onUnlocked()
        else if (previous in unlocked && current !in unlocked) onRemoved()
    }
}
