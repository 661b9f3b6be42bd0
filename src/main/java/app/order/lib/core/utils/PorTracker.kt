package app.order.lib.core.utils

import analytics.events.AnalyticsEventBuilder

/** Tracks the dishes of a previous order put in the cart again (or taken out): their ids, count and value. */
object PorTracker {
    @JvmStatic
    fun trackPorItems(resId: String, itemIds: String, itemCount: String, total: String, isAdded: Boolean) {
        AnalyticsEventBuilder.builder().apply {
            eventName = if (isAdded) "por_items_added" else "por_items_removed"
            properties = mapOf("res_id" to resId, "item_ids" to itemIds, "item_count" to itemCount, "total" to total)
        }.send()
    }
}
