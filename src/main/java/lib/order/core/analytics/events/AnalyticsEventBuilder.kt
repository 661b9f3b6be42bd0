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

    fun build(): Event = Event(eventName, trackingId, listOf(primaryValue, secondaryValue) + params.values)

    class Event(val name: String?, val trackingId: String?, val values: List<String?>)

    companion object {
        @JvmStatic
        fun create() = AnalyticsEventBuilder()

        @JvmStatic
        fun builder() = create()
    }
}
