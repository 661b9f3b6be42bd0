package app.ordering.lib.core.utils

import analytics.events.AnalyticsEventBuilder

/** The menu's view and add-to-cart events for the marketing analytics. */
object MenuTrackingUtils {
    private fun send(name: String, values: Array<out String?>) {
        AnalyticsEventBuilder.builder().apply {
            eventName = name
            values.forEachIndexed { i, value -> setVar(i + 1, value.orEmpty()) }
        }.send()
    }

    /** A restaurant's menu shown: rating, logistics, cart value, coupons, place, payment, rating, switch, name, city, image. */
    @JvmStatic
    fun trackMenuView(vararg values: String?) = send("menu_view", values)

    /** A dish added: its description, name, id, image shown, cart count, veg, customisable, menu, cart value. */
    @JvmStatic
    fun trackAddToCart(vararg values: String?) = send("add_to_cart", values)
}
