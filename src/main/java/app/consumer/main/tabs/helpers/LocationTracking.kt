package app.consumer.main.tabs.helpers

import analytics.events.AnalyticsEventBuilder

/** Tracks the home screen's location detection; retryCount counts the failed detections. */
object LocationTracking {
    @JvmStatic
    var retryCount: Int = 0

    @JvmStatic
    fun track(event: String, vararg values: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event
            values.forEachIndexed { i, value -> setVar(i + 1, value) }
        }.send()
    }
}
