package lib.order.core.analytics

import analytics.events.AnalyticsEventBuilder

/** Sends the app's info events (name, category, label, value, interaction) to analytics. */
object Analytics {
    @JvmStatic
    fun logInfo(eventName: String, category: String, label: String, value: String, interaction: String) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            var1 = category
            var2 = label
            var3 = value
            var4 = interaction
        }.send()
    }
}
