package app.ordering.lib.core.itemdetail.tracking

import analytics.events.AnalyticsEventBuilder

/** The dish detail page's analytics events. */
object ItemDetailTracker {
    /** A dish that has a detail page added to the cart, with the customisations chosen. */
    @JvmStatic
    fun trackItemAdded(itemId: String?, resId: String, isCustomisationShown: Boolean, customisations: String) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "ItemDetailItemAdded"
            var1 = itemId
            var2 = resId
            var3 = isCustomisationShown.toString()
            var4 = customisations
        }.send()
    }
}
