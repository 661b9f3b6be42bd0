/*
 * Forwards checkout events to the cart tracker through one shared instance, adding the pickup flag
 * as "true" or "false" after the given values.
 */
package app.main.base.ordering.tracking

import app.orders.sdk.core.tracking.CartTracker

/** The checkout button's events. */
class CheckoutTracker private constructor() {
    fun trackEvent(eventName: String, vararg values: String?, isPickupOrder: Boolean) =
        CartTracker.trackCartEvent(eventName, *values, isPickupOrder.toString())

    companion object {
        @JvmStatic
        val instance = CheckoutTracker()
    }
}
