package com.zomato.commons.common

import analytics.events.AnalyticsEventBuilder

/** An analytics event: its name, whether it is to be sent, and its properties. */
class ZAnalyticEvent private constructor(val eventName: String?, val shouldTrack: Boolean) {
    val eventData: MutableMap<String, Any?> = LinkedHashMap()

    class Builder {
        var eventName: String? = null
        var shouldTrack: Boolean = false

        fun build() = ZAnalyticEvent(eventName, shouldTrack)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

/** Sends the app's analytic events through the analytics service's event builder (a stand-in: the log). */
class ZAnalytics private constructor() {
    fun track(event: ZAnalyticEvent) {
        if (!event.shouldTrack) return
        AnalyticsEventBuilder.builder().apply {
            eventName = event.eventName
            event.eventData.entries.forEachIndexed { i, (key, value) -> setVar(i, "$key=$value") }
        }.send()
    }

    companion object {
        private val instance = ZAnalytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
