package app.ordering.library.analytics

import app.ordering.library.analytics.events.EventTracker

/** Sends the ordering screens' events. */
object AnalyticsHelper {
    @JvmStatic
    fun sendEvent(event: EventTracker, screen: String) = event.send()

    /** A tap on a control (action) of a tab's page, with where it happened. */
    @JvmStatic
    fun trackTapEvent(action: String, trackId: String, triggerIdentifier: String, position: String, type: String) =
        EventTracker.builder().apply {
            eventName = type
            firstValue = action
            secondValue = trackId
            thirdValue = triggerIdentifier
            fourthValue = position
        }.send()
}
