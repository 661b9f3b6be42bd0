package app.library.analytics.tracker.events

import lib.order.core.analytics.events.AnalyticsEventBuilder.Event

/** Builds the event of a failed API call: its name, then the URL, status code and error message as values. */
class AnalyticsEventBuilder private constructor() {
    var name: String? = null
    var url: String? = null
    var statusCode: String? = null
    var errorMessage: String? = null

    fun build() = Event(name, null, listOf(url, statusCode, errorMessage))

    companion object {
        @JvmStatic
        fun create() = AnalyticsEventBuilder()
    }
}
