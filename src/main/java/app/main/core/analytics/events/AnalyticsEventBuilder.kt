package app.main.core.analytics.events

import lib.order.core.analytics.Analytics

/** An entity event (its name, the entity's id and type), sent as a logged event. */
object AnalyticsEventBuilder {
    @JvmStatic
    fun create() = AnalyticsEvent()

    class AnalyticsEvent {
        @JvmField var eventName: String? = null
        @JvmField var entityId: String? = null
        @JvmField var entityType: String? = null

        fun send() = Analytics.logEvent(eventName.orEmpty(), entityType.orEmpty(), entityId.orEmpty(), "", "")
    }
}
