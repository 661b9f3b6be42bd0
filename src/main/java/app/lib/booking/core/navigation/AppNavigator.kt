package app.lib.booking.core.navigation

import android.content.Intent
import com.application.zomato.app.ZomatoApp

/** The booking screens' intents, as other pages open them. */
object AppNavigator {
    /** A booking's details (its order id, where it was made, the page asking, shown as a sheet or not). */
    @JvmStatic
    fun bookingSheetDetailsIntent(orderId: String, bookingSource: String?, triggerPage: String, isBottomSheet: Boolean): Intent =
        Intent(ZomatoApp.getInstance(), BookingDetailsActivity::class.java)
            .putExtra("order_id", orderId)
            .putExtra("booking_source", bookingSource)
            .putExtra("trigger_page", triggerPage)
            .putExtra("is_bottom_sheet", isBottomSheet)
}
