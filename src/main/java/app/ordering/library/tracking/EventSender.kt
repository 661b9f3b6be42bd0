/*
 * Copies a built event into an analytics builder (name, screen, location's entity id, error
 * details) and sends it straight away.
 */
package app.ordering.library.tracking

import analytics.events.AnalyticsEventBuilder
import app.ordering.library.main.analytics.TrackingEventFactory

/** Sends the ordering library's tracking events to analytics. */
object EventSender {
    @JvmStatic
    fun send(event: TrackingEventFactory.Event, screen: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = event.name
            var1 = screen
            // A missing location or missing error details go as empty strings, so var2 and var3
            // are never null.
            var2 = event.lastLocation?.entityId?.toString() ?: ""
            var3 = event.errorDetails ?: ""
        }.send()
    }
}
