package app.order.lib.core.utils

import analytics.events.AnalyticsEventBuilder
import com.zomato.ui.lib.data.button.ButtonData

/** Tracks a tap on a server-driven button: its text and action, with the caller's extra values. */
object ButtonTracker {
    @JvmStatic
    fun trackButtonClick(data: ButtonData, interaction: String, extras: Map<String, Any?>? = null) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "button_$interaction"
            properties = mapOf("text" to data.text, "action" to data.clickAction?.actionType) + extras.orEmpty()
        }.send()
    }
}
