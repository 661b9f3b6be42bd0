// Stand-in for the analytics service's event builder: the events it sends are written to the
// log, since no analytics service is reached from here.
package analytics.events

import android.util.Log

class AnalyticsEventBuilder private constructor() {
    var eventName: String? = null
    var eventMessage: String? = null
    var var1: String? = null
    var var2: String? = null
    var var3: String? = null
    var var4: String? = null
    var var5: String? = null
    var var6: String? = null
    var properties: Map<String, Any?> = emptyMap()

    /** Whether the event goes to the external (marketing) analytics as well. */
    var trackExternally: Boolean = false
    /** Whether the event goes to the install-attribution service, and to analytics. */
    var trackOnAttribution: Boolean = false
    var trackOnAnalytics: Boolean = true
    var action: String? = null
    var category: String? = null
    var label: String? = null
    var screenName: String? = null
    var tabSubTabId: String? = null
    var placeId: String? = null
    var placeType: String? = null
    private val extra = HashMap<Int, String>()

    fun setVar(index: Int, value: String) {
        extra[index] = value
    }

    fun setDimension(index: Int, value: String) = setVar(index, value)

    fun build() = this

    fun send() {
        val event = listOf(eventName, eventMessage, var1, var2, var3, var4, var5, var6, action, category, label, screenName,
            tabSubTabId, placeId, placeType).filterNotNull() + extra.toSortedMap().values + properties.map { (k, v) -> "$k=$v" }
        Log.d("Analytics", event.joinToString(" "))
    }

    companion object {
        @JvmStatic
        fun builder() = AnalyticsEventBuilder()

        @JvmStatic
        fun create() = builder()
    }
}
