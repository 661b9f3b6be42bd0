package app.ordering.share

import com.zomato.commons.common.CleverTapEvent
import lib.order.core.analytics.Analytics

/** Builds the app's CleverTap events. */
object TrackerHelper {
    @JvmStatic
    fun getCleverTapEvent(eventName: String) = CleverTapEvent(eventName)

    @JvmStatic
    fun getClevertapEvent(eventName: String) = getCleverTapEvent(eventName)

    @JvmStatic
    fun createCleverTapEvent(eventName: String) = getCleverTapEvent(eventName)

    /** The cart's events (viewed, confirmed, paid, ...), with their values in order. */
    @JvmStatic
    fun trackCartEvent(eventName: String, vararg values: String?) =
        Analytics.trackEvent(eventName, values.withIndex().associate { (i, v) -> "var${i + 1}" to v })

    @JvmStatic
    fun trackCartAction(eventName: String, vararg values: String?) = trackCartEvent(eventName, *values)

    @JvmStatic
    fun trackOrderPayment(vararg values: String?) = trackCartEvent("O2OrderPayment", *values)

    @JvmStatic
    fun trackEvent(eventName: String) = trackCartEvent(eventName)

    /** A dish added on the menu, with its values in order. */
    @JvmStatic
    fun trackMenuItemAdded(vararg values: String?) = trackCartEvent("O2MenuItemAdded", *values)

    @JvmStatic
    fun trackCartPageViewed(vararg values: Any?) = trackCartEvent("O2CartPageViewed", *values.map { it?.toString() }.toTypedArray())

    /** Tracks one named value (the address or place a location search started from). */
    @JvmStatic
    fun trackKeyValue(key: String, value: String) = Analytics.trackEvent(key, mapOf("value" to value))

    /** Tracks a location search opened from a page, under the search's session id. */
    @JvmStatic
    fun trackSearchEvent(pageName: String, sessionId: String) =
        Analytics.trackEvent("location_search_opened", mapOf("page" to pageName, "session_id" to sessionId))

    /** A tapped snippet: its title, description and the link it opens. */
    @JvmStatic
    fun trackSnippetClick(title: String, description: String, info: String) =
        Analytics.trackEvent("snippet_clicked", mapOf("title" to title, "description" to description, "info" to info))
}
