package app.library.analytics.tracker

import app.library.analytics.tracker.events.NetworkEvent
import lib.order.core.analytics.Analytics

/** Sends one API call's network event, with its URL, to the analytics' network table. */
class NetworkEventRunnable(private val event: NetworkEvent, private val url: String) : Runnable {
    override fun run() {
        Analytics.logTableEvent("network_event", mapOf<String, Any>("url" to url) + event.fields)
    }
}
