/*
 * Thin wrappers that pass home tab events to Analytics and shape their properties on the way.
 */
package app.consumer.main.tabbed.home

import com.library.zomato.ordering.data.Tab
import lib.order.core.analytics.Analytics

/** Tracks which home tabs and pages the user opens (events go to analytics). */
object FeatureLaunchTracker {
    @JvmStatic
    fun trackTabViewed(tabId: String, subTabId: String) =
        Analytics.logInfo("TabViewed", tabId, subTabId, "", "")

    /**
     * The tab's id is added last, so it overrides any "tab_id" already in properties.
     */
    @JvmStatic
    fun trackTabImpression(tab: Tab, properties: Map<String, Any?>) =
        Analytics.trackEvent("TabImpression", properties + ("tab_id" to tab.id))

    /**
     * Values become var1, var2 and so on by position; ("a", null) gives {var1=a, var2=null}.
     */
    @JvmStatic
    fun trackEvent(eventName: String, vararg values: String?) =
        Analytics.trackEvent(eventName, values.withIndex().associate { "var${it.index + 1}" to it.value })
}
