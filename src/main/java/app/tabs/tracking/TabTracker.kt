package app.tabs.tracking

import com.library.zomato.ordering.data.Subtab
import lib.order.core.analytics.Analytics

/** Tracks the home sub-tabs the user moves between. */
object TabTracker {
    /** The page type of the sub-tab last tracked as selected. */
    @JvmStatic
    var currentSubTabId: String = ""

    @JvmStatic
    fun trackSubTabSelected(eventName: String, tabId: String, subTabId: String, previousSubTabId: String, placeId: String, placeType: String) =
        Analytics.trackEvent(eventName, mapOf("tab_id" to tabId, "sub_tab_id" to subTabId,
            "previous_sub_tab_id" to previousSubTabId, "place_id" to placeId, "place_type" to placeType))

    @JvmStatic
    fun trackSubTab(subtab: Subtab, properties: Map<String, String>) =
        Analytics.trackEvent("SubTabViewed", properties + ("sub_tab_id" to subtab.pageType.pageType))
}
