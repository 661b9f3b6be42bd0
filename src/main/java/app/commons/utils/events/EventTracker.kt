package app.commons.utils.events

import analytics.events.AnalyticsEventBuilder
import app.builders.common.events.EventFactory

/** Sends EventFactory's events to analytics, properties in order. */
object EventTracker {
    @JvmStatic
    fun track(event: EventFactory.Event) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event.name
            event.properties.entries.forEachIndexed { i, (key, value) -> setVar(i + 1, "$key=$value") }
        }.send()
    }

    /** Sends an event built with the analytics builder (its properties with it). */
    @JvmStatic
    fun track(event: AnalyticsEventBuilder) = event.send()
}
