package app.ui.commons.analytics

import lib.order.core.analytics.Analytics

/** The app's analytics: its tracker sends the events that are to be tracked. */
class AnalyticsManager private constructor() {
    interface Tracker {
        fun trackEvent(event: AnalyticsEvent)
    }

    val tracker: Tracker? = object : Tracker {
        override fun trackEvent(event: AnalyticsEvent) {
            if (event.shouldTrack) Analytics.trackEvent(event.eventName ?: "", event.properties)
        }
    }

    companion object {
        private val instance = AnalyticsManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
