package lib.order.core.analytics.events

/** Builds a tracking event: its name, the tracking id and numbered values. */
class AnalyticsEventBuilder private constructor() {
    var eventName: String? = null
    var trackingId: String? = null
    var primaryValue: String? = null
    var secondaryValue: String? = null

    /** The event's label: its primary value. */
    var label: String?
        get() = primaryValue
        set(value) { primaryValue = value }
    private val params = sortedMapOf<Int, String?>()

    fun setParam(index: Int, value: String?) {
        params[index] = value
    }

    /** The event's first six numbered values, and any by its number. */
    var value1: String? get() = params[1]; set(value) = setParam(1, value)
    var value2: String? get() = params[2]; set(value) = setParam(2, value)
    var value3: String? get() = params[3]; set(value) = setParam(3, value)
    var value4: String? get() = params[4]; set(value) = setParam(4, value)
    var value5: String? get() = params[5]; set(value) = setParam(5, value)
    var value6: String? get() = params[6]; set(value) = setParam(6, value)

    fun setValue(index: Int, value: String?) = setParam(index, value)

    /** Builds the event and tracks it. */
    fun send() = lib.order.core.analytics.Analytics.trackEvent(build(), "")

    /** Each numbered value at its number: one not set stays empty (null). */
    fun build(): Event = Event(eventName, trackingId, listOf(primaryValue, secondaryValue) + (1..(params.keys.maxOrNull() ?: 0)).map { params[it] })

    class Event(val name: String?, val trackingId: String?, val values: List<String?>)

    companion object {
        @JvmStatic
        fun create() = AnalyticsEventBuilder()

        @JvmStatic
        fun builder() = create()
    }
}
