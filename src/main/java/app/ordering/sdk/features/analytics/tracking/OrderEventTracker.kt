package app.ordering.sdk.features.analytics.tracking

import lib.order.core.analytics.Analytics

/** Sends an order page's events: the name and up to eight values. */
class OrderEventTracker private constructor() {
    fun trackEvent(eventName: String, vararg values: String?) {
        Analytics.trackEvent(eventName, values.withIndex().associate { "var${it.index + 1}" to it.value })
    }

    companion object {
        @JvmField
        val instance = OrderEventTracker()
    }
}
