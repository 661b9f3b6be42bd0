package app.ordering.share

import com.zomato.commons.common.CleverTapEvent
import lib.order.core.analytics.Analytics

/** Builds the app's CleverTap events. */
object TrackerHelper {
    @JvmStatic
    fun getCleverTapEvent(eventName: String) = CleverTapEvent(eventName)

    @JvmStatic
    fun getClevertapEvent(eventName: String) = getCleverTapEvent(eventName)

    /** Tracks one named value (the address or place a location search started from). */
    @JvmStatic
    fun trackKeyValue(key: String, value: String) = Analytics.trackEvent(key, mapOf("value" to value))

    /** Tracks a location search opened from a page, under the search's session id. */
    @JvmStatic
    fun trackSearchEvent(pageName: String, sessionId: String) =
        Analytics.trackEvent("location_search_opened", mapOf("page" to pageName, "session_id" to sessionId))
}
