package lib.consumer.app.tabbed.data

import analytics.events.AnalyticsEventBuilder

/**
 * Tracks the home tabs requests: the source that asked, the failures in a row and the session
 * that a success starts.
 */
object HomeTracking {
    var source: String = ""
    var failureCount: Int = 0
    var sessionId: String = ""

    fun track(source: String, event: String, value: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event
            var1 = source
            var2 = value
            var3 = sessionId
        }.send()
    }
}
