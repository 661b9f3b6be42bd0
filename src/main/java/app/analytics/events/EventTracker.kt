package app.analytics.events

import analytics.events.AnalyticsEventBuilder

/** An event of a page: its name, the page and control that triggered it, the user and entity, sent to analytics. */
object EventTracker {
    @JvmStatic
    fun newBuilder() = Builder()

    class Builder {
        var eventName: String? = null
        var triggerPage: String? = null
        var triggerIdentifier: String? = null
        var userId: String? = null
        var entityType: String? = null
        var actionType: String? = null
        var extraData: String? = null

        fun send() = AnalyticsEventBuilder.builder().also {
            it.eventName = eventName
            it.var1 = triggerPage
            it.var2 = triggerIdentifier
            it.var3 = userId
            it.var4 = entityType
            it.var5 = actionType
            it.var6 = extraData
        }.send()
    }
}
