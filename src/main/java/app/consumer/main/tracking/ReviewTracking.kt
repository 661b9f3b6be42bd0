package app.consumer.main.tracking

import app.base.tracking.jumbo.events.AnalyticsEventBuilder

/** Events of a review's upload: named "review_upload", told apart by their action. */
object ReviewTracking {
    @JvmStatic
    fun newBuilder(): AnalyticsEventBuilder.AnalyticsEvent = AnalyticsEventBuilder.newBuilder().apply { eventName = "review_upload" }
}
