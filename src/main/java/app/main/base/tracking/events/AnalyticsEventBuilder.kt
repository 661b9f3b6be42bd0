package app.main.base.tracking.events

import lib.order.core.analytics.events.AnalyticsEventBuilder.Event

/** Builds an order event: its name, the order's tab id, then its status, position and rated flag as values. */
object AnalyticsEventBuilder {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        var eventName: String? = null
        var tabId: String? = null
        var orderStatus: String? = null
        var position: String? = null
        var ratedFlag: String? = null

        fun build() = Event(eventName, tabId, listOf(orderStatus, position, ratedFlag))
    }
}
