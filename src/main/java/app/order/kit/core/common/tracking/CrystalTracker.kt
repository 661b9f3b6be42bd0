/*
 * Sends the order tracking page's analytics events. Each public method names one event and passes
 * its fields as key/value pairs to send, which builds and fires one AnalyticsEventBuilder event
 * per call. The companion holds the instance the page uses.
 */
package app.order.kit.core.common.tracking

import analytics.events.AnalyticsEventBuilder

/** The order tracking page's events (taps, ratings, impressions), each sent with the order's tab, restaurant and status. */
class CrystalTracker {

    /**
     * A null resId or status is still sent, under its key with a null value.
     */
    fun logOrderEvent(isTakeaway: Boolean, tabId: String, resId: Int?, status: String?) =
        send("O2CrystalOrderEvent", "tab_id" to tabId, "res_id" to resId, "status" to status, "is_takeaway" to isTakeaway)

    /**
     * Sends the dish's item id and the stars given.
     */
    fun trackDishRated(status: String?, tabId: String, resId: Int?, itemId: Int, rating: Int) =
        send("O2CrystalDishRated", "tab_id" to tabId, "res_id" to resId, "status" to status, "item_id" to itemId, "rating" to rating)

    /**
     * The coordinates arrive as strings and are sent unchanged.
     */
    fun trackLocationClicked(isTakeaway: Boolean, tabId: String, resId: Int?, status: String?, latitude: String, longitude: String) =
        send("O2CrystalLocationClicked", "tab_id" to tabId, "res_id" to resId, "status" to status, "is_takeaway" to isTakeaway,
            "latitude" to latitude, "longitude" to longitude)

    /**
     * Here resId and status are non-null, unlike most events, and amount is a string.
     */
    fun trackSelectPaymentMethod(tabId: String, resId: Int, status: String, amount: String) =
        send("O2CrystalSelectPaymentMethod", "tab_id" to tabId, "res_id" to resId, "status" to status, "amount" to amount)

    /**
     * merchantContacted records whether the merchant was contacted, as its own key.
     */
    fun trackChatSupportClicked(status: String?, tabId: String, resId: Int?, merchantContacted: Boolean, isTakeaway: Boolean) =
        send("O2CrystalChatSupportClicked", "tab_id" to tabId, "res_id" to resId, "status" to status,
            "merchant_contacted" to merchantContacted, "is_takeaway" to isTakeaway)

    /**
     * contactType is sent as given, beside whether chat support was opened.
     */
    fun trackCallClicked(status: String?, tabId: String, resId: Int?, chatSupportOpened: Boolean, contactType: String, isTakeaway: Boolean) =
        send("O2CrystalCallClicked", "tab_id" to tabId, "res_id" to resId, "status" to status,
            "chat_support_opened" to chatSupportOpened, "contact_type" to contactType, "is_takeaway" to isTakeaway)

    /**
     * Only the overall rating is sent; no tags.
     */
    fun trackRatingSubmitted(status: String?, tabId: String, resId: Int?, rating: Int) =
        send("O2CrystalRatingSubmitted", "tab_id" to tabId, "res_id" to resId, "status" to status, "rating" to rating)

    /**
     * The timerState argument goes out under the key "timer_finished", and may be null.
     */
    fun trackGoldSnippetImpression(tabId: String, resId: Int, status: String, hasTimer: Boolean, timerState: Boolean?) =
        send("O2CrystalGoldSnippetViewed", "tab_id" to tabId, "res_id" to resId, "status" to status, "has_timer" to hasTimer,
            "timer_finished" to timerState)

    /**
     * Carries the same timer fields as the impression, plus the snippet's state and title.
     */
    fun trackGoldSnippetClick(tabId: String, resId: Int, status: String, state: String?, hasTimer: Boolean, timerState: Boolean?, title: String) =
        send("O2CrystalGoldSnippetClicked", "tab_id" to tabId, "res_id" to resId, "status" to status, "state" to state,
            "has_timer" to hasTimer, "timer_finished" to timerState, "title" to title)

    /**
     * Every event goes through this one builder path, so a new event only needs a name and its
     * pairs.
     */
    private fun send(name: String, vararg properties: Pair<String, Any?>) {
        val builder = AnalyticsEventBuilder.builder()
        builder.eventName = name
        // toMap keeps the last value if a key repeats.
        builder.properties = properties.toMap()
        builder.send()
    }

    /**
     * Being a var, the instance can be replaced or cleared at runtime, and callers reach it
     * through the companion.
     */
    companion object {
        /** The tracker the page sends through (none: nothing is sent). */
        @JvmStatic
        var instance: CrystalTracker? = CrystalTracker()
    }
}
