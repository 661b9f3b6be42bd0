package app.order.lib.ordering.menucart.gold.tracking

import app.orders.sdk.core.tracking.CartTracker
import com.library.zomato.ordering.menucart.gold.data.GoldState

/** Tells a gold state change as the membership added (unlocked) or removed, and runs the matching tracker. */
object GoldCartTrackingHelper {
    @JvmStatic
    fun trackGoldStateChange(before: GoldState?, after: GoldState?, onAdded: () -> Unit, onRemoved: () -> Unit) {
        val wasAdded = before == GoldState.UNLOCK_COMPLETED
        val isAdded = after == GoldState.UNLOCK_COMPLETED
        if (!wasAdded && isAdded) onAdded() else if (wasAdded && !isAdded) onRemoved()
    }
}

/** The gold membership's events on the cart. */
object GoldCartTracker {
    @JvmStatic
    fun trackGoldAdded(resId: Int, planId: Int, source: Int, isGoldCurrency: Boolean, discount: Double) =
        CartTracker.trackCartEvent("O2CartGoldAdded", resId.toString(), planId.toString(), source.toString(), isGoldCurrency.toString(), discount.toString())

    @JvmStatic
    fun trackGoldRemoved(resId: Int, planId: Int, source: Int) =
        CartTracker.trackCartEvent("O2CartGoldRemoved", resId.toString(), planId.toString(), source.toString())
}
