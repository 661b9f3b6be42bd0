package app.ordering.library.core.feedback

import analytics.events.AnalyticsEventBuilder

/** The review page's analytics events: name and properties. */
class FeedbackTracker {
    fun track(eventName: String, properties: Map<String, Any?>) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            this.properties = properties
        }.send()
    }
}
