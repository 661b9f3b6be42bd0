package app.ui.commons.analytics

/** An analytics event: its name, its properties and whether it is to be sent at all. */
class AnalyticsEvent private constructor() {
    var shouldTrack: Boolean = false
    var eventName: String? = null
    var properties: Map<String, Any?> = emptyMap()

    fun build() = this

    companion object {
        @JvmStatic
        fun builder() = AnalyticsEvent()
    }
}
