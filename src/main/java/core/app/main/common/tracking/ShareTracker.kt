package core.app.main.common.tracking

import analytics.events.AnalyticsEventBuilder

/** Tracks the restaurant's pages: leaving one (its restaurant, page name and where it was opened from). */
object ShareTracker {
    @JvmStatic
    fun trackExit(resId: String?, page: String, context: String?) {
        AnalyticsEventBuilder.builder().apply {
            eventName = "page_exit"
            var1 = resId
            var2 = page
            var3 = context
        }.send()
    }
}
