/*
 * Collects an event's name and six values on a fresh instance from builder(), then send copies
 * them one to one into a new analytics builder and sends it.
 */
package app.ordering.library.analytics.events

import analytics.events.AnalyticsEventBuilder

/** An analytics event: a name and up to six values, sent through the analytics builder. */
class EventTracker private constructor() {
    var eventName: String? = null
    var firstValue: String? = null
    var secondValue: String? = null
    var thirdValue: String? = null
    var fourthValue: String? = null
    var fifthValue: String? = null
    var sixthValue: String? = null

    fun build() = this

    /**
     * Each send makes a new analytics builder, so the same tracker can be sent again; values never
     * set go through as null.
     */
    fun send() = AnalyticsEventBuilder.builder().also {
        it.eventName = eventName
        it.var1 = firstValue
        it.var2 = secondValue
        it.var3 = thirdValue
        it.var4 = fourthValue
        it.var5 = fifthValue
        it.var6 = sixthValue
    }.send()

    companion object {
        @JvmStatic
        fun builder() = EventTracker()
    }
}
