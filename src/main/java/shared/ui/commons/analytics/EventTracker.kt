package shared.ui.commons.analytics

import analytics.events.AnalyticsEventBuilder

/** Sends plain named events to analytics. */
object EventTracker {
    @JvmStatic
    fun trackEvent(eventName: String) {
        AnalyticsEventBuilder.builder().apply { this.eventName = eventName }.send()
    }
}
