package app.orders.sdk.core.tracking

import analytics.events.AnalyticsEventBuilder
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogTrackingData

/** The cart page's events: each goes to analytics with its values in order. */
object CartTracker {
    @JvmStatic
    fun trackEvent(
        eventName: String, orderId: String?, deliveryType: String?, paymentType: String?, selectedPaymentMethod: String?,
        walletType: String?, kycStatus: String?, alternateNumberAdded: String?, pickupMode: Boolean
    ) = trackCartEvent(eventName, orderId, deliveryType, paymentType, selectedPaymentMethod, walletType, kycStatus,
        alternateNumberAdded, pickupMode.toString())

    @JvmStatic
    fun trackCartEvent(eventName: String, vararg values: String?) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            values.forEachIndexed { i, value -> setVar(i + 1, value.orEmpty()) }
        }.send()
    }

    /** A dialog's or super add-on's event, with the fields its data carries. */
    @JvmStatic
    fun trackDialogData(data: CartDialogTrackingData) {
        AnalyticsEventBuilder.builder().apply {
            eventName = data.eventName
            var1 = data.toString()
        }.send()
    }
}
