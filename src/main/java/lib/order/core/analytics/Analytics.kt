package lib.order.core.analytics

import analytics.events.AnalyticsEventBuilder
import lib.order.core.analytics.events.AnalyticsEventBuilder.Event

/** Sends the app's events to analytics. */
object Analytics {
    @JvmStatic
    fun logInfo(eventName: String, category: String, label: String, value: String, interaction: String) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            var1 = category
            var2 = label
            var3 = value
            var4 = interaction
        }.send()
    }

    /** Sends a built tracking event (name, tracking id, values) for a screen. */
    @JvmStatic
    fun track(event: Event, screen: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event.name
            var1 = event.trackingId
            var2 = screen
            event.values.forEachIndexed { i, value -> setVar(i + 3, value ?: "") }
        }.send()
    }
}
