package app.consumer.core.order.tracking

import analytics.events.AnalyticsEventBuilder

/** Starts the order flow's analytics events. */
object OrderTrackingUtils {
    @JvmStatic
    fun newEventBuilder(): AnalyticsEventBuilder = AnalyticsEventBuilder.builder()
}
