package app.lib.book.core.utils

import com.zomato.android.book.data.BookingItemModelData
import lib.order.core.analytics.Analytics

/** The booking pages' events, with the restaurant's id. */
object BookTracker {
    @JvmStatic
    fun trackEvent(restaurant: BookingItemModelData?, eventName: String, label: String) =
        Analytics.track(eventName, "book", label, (restaurant?.id ?: 0).toString(), "button_tap")
}
