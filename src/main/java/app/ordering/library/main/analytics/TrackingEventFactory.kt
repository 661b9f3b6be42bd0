/*
 * Collects an event's name, last location and error details, which EventSender later sends to
 * analytics.
 */
package app.ordering.library.main.analytics

import com.library.zomato.ordering.location.model.ZomatoLocation

/** Builds the ordering library's tracking events. */
object TrackingEventFactory {

    class Event(val name: String?, val lastLocation: ZomatoLocation?, val errorDetails: String?)

    class Builder {
        var eventName: String? = null
        var lastLocation: ZomatoLocation? = null
        var errorDetails: String? = null

        /**
         * Fields left unset stay null; EventSender sends null location and error details as empty
         * strings.
         */
        fun build() = Event(eventName, lastLocation, errorDetails)
    }

    @JvmStatic
    fun newBuilder() = Builder()
}
