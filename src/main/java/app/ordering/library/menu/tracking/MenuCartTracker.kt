package app.ordering.library.menu.tracking

import app.orders.sdk.core.tracking.CartTracker
import com.library.zomato.ordering.menucart.rv.data.cart.CartDialogTrackingData

/** The menu's and cart's events on the cart page, marked whether the cart is an online order's. */
object MenuCartTracker {
    @JvmStatic
    fun trackCartEvent(eventName: String, vararg values: String?, isO2Item: Boolean) =
        CartTracker.trackCartEvent(eventName, *values, isO2Item.toString())

    @JvmStatic
    fun trackEvent(data: CartDialogTrackingData) = CartTracker.trackDialogData(data)
}
