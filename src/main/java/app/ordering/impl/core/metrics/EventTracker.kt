package app.ordering.impl.core.metrics

import analytics.events.AnalyticsEventBuilder

/** A step of the app's rendering (e.g. a menu drawn) with its value, to analytics. */
object EventTracker {
    @JvmStatic
    fun track(eventName: String, value: String) = AnalyticsEventBuilder.builder().apply {
        this.eventName = eventName
        this.properties = mapOf("value" to value)
    }.send()
}
