package app.core.base.analytics.tracking

import lib.order.core.analytics.Analytics

/** A page's tap event (its name, page and type), sent as a logged event. */
class TrackingEvent {
    var eventName: String? = null
    var pageName: String? = null
    var eventType: String? = null

    fun send() = Analytics.logEvent(eventName.orEmpty(), pageName.orEmpty(), "", "", eventType.orEmpty())

    companion object {
        @JvmStatic
        fun builder() = TrackingEvent()
    }
}
