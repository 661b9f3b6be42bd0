package app.order.sdk.core.tracking

import app.orders.sdk.core.tracking.CartTracker

/** The order flow's events, with whether the order is a pickup. */
object OrderTracker {
    @JvmStatic
    fun sendEvent(eventName: String, vararg values: String?, isPickupFlow: Boolean = false) =
        CartTracker.trackCartEvent(eventName, *values, isPickupFlow.toString())

    @JvmStatic
    fun trackEvent(eventName: String, vararg values: String?, isPickupMode: Boolean) =
        CartTracker.trackCartEvent(eventName, *values, isPickupMode.toString())
}
