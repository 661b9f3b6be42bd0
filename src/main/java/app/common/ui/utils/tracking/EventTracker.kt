package app.common.ui.utils.tracking

import analytics.events.AnalyticsEventBuilder

/** Sends a built analytics event. */
object EventTracker {
    @JvmStatic
    fun track(event: AnalyticsEventBuilder) = event.send()
}
