package lib.commons.tracking

import analytics.events.AnalyticsEventBuilder
import com.zomato.commons.common.CleverTapEvent

/** Sends events to CleverTap, an analytics service that is not reached from here: they go to the analytics log. */
object CleverTapTracker {
    @JvmStatic
    fun track(event: CleverTapEvent) = trackCleverTapEvent(event)

    @JvmStatic
    fun trackCleverTapEvent(event: CleverTapEvent) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event.eventName
            event.properties.entries.forEachIndexed { i, (key, value) -> setVar(i + 1, "$key=$value") }
        }.send()
    }
}
