package app.ordering.internal.core.tracking

import analytics.events.AnalyticsEventBuilder
import app.orders.sdk.core.tracking.CartTracker
import com.library.zomato.ordering.data.Restaurant

/** The cart's order events (placed, payment failed), with the order's totals. */
object AnalyticsHelper {
    @JvmStatic
    fun trackCartEvent(eventName: String, vararg values: String?, grandTotal: String? = null, payableAmount: String? = null, isTrackingEligible: Boolean = false) {
        if (isTrackingEligible) CartTracker.trackCartEvent(eventName, *values, grandTotal, payableAmount)
    }
}

/** A placed order's attribution events, with the restaurant and its dishes. */
object OrderAnalytics {
    @JvmStatic
    fun trackOrderEvent(event: AnalyticsEventBuilder, restaurant: Restaurant?, dishes: List<Map<String, Any?>>?) {
        event.properties = event.properties + mapOf("res_name" to restaurant?.name, "dishes" to dishes)
        event.send()
    }
}
