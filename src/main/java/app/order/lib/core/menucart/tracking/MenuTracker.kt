/*
 * Declares the menu's tracking calls as an interface with no default bodies, so an implementer
 * must supply all eleven. None of them returns a value. Nine of them identify the restaurant by an
 * Int resId.
 */
package app.order.lib.core.menucart.tracking

import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.tracking.MessageType

/** What the menu tracks: its opening, the offers and promos seen and tapped, and the user's steps. */
interface MenuTracker {
    /**
     * Unlike the other calls, this one takes the whole Restaurant object rather than its id.
     * isO2Serviceable and hasPromos are passed as Int, not Boolean.
     */
    fun trackMenuOpened(
        restaurant: Restaurant?, currencyCode: String?, deliveryStatus: String, isO2Serviceable: Int, filters: String,
        hasPromos: Int, promoBucket: Int, itemsCount: Int, deliveryCharge: Double, orderType: OrderType,
        previousSearchId: String
    )
    fun trackProOfferShown(isShown: Boolean)
    fun trackCheckoutButtonClicked(resId: Int, mode: String)
    fun trackSearchClicked(resId: Int, orderType: OrderType)
    fun trackSnackbarShown(resId: Int, message: String, messageType: MessageType?, costForOne: Double)
    fun trackPromoImpression(resId: Int, orderType: OrderType, voucherCode: String?, index: Int)
    fun trackPromoClicked(resId: Int, orderType: OrderType, voucherCode: String?, index: Int)
    /**
     * mode and previousMode are Strings here, unlike the OrderType that most of the other calls
     * take.
     */
    fun trackOrderTypeSwitched(resId: Int, mode: String, previousMode: String, isCartUnchanged: Boolean)
    fun trackMenuItemsViewed(resId: Int, orderType: OrderType, itemsCount: Int)
    /**
     * Both filter sets come as single Strings, the old set before the new one.
     */
    fun trackFilterApplied(resId: Int, orderType: OrderType, oldFilters: String, newFilters: String)
    fun trackRatingClicked(resId: Int, orderType: OrderType, rating: String, votes: String)
}
