package app.ordering.lib.core.menucart.repo

import com.library.zomato.ordering.menucart.models.OrderType
import java.io.Serializable

/** How the menu of a restaurant was opened: the restaurant, the order type and what the opener passes on. */
class MenuCartInitModel(
    var resId: Int = 0,
    var orderType: OrderType = OrderType.DELIVERY,
    val extraParams: String? = null,
    val queryParams: Map<String, String>? = null,
    val deeplinkPostbackParams: String? = null,
    val postbackParams: String? = null,
    val eventId: Int? = null,
    val trackingId: String? = null,
    val trackingSource: String? = null,
    val isFromCart: Boolean = false,
    /** Opened for a shared cart, or from a deep link; where from (for tracking). */
    val isSharedCartFlow: Boolean = false,
    val isDeeplinkFlow: Boolean = false,
    val source: String? = null,
    /** The menu shown without its app bar and checkout bar (embedded in another page). */
    val hideHeaderAndFooter: Boolean = false,
) : Serializable {
    /** The cart opens by itself once the menu has loaded (asked once). */
    var autoOpenCart: Boolean = false
    /** The menu's currency symbol, as the opener knows it. */
    var currencySymbol: String? = null
    /** The menu tab the page was opened for, where from (the cart's trackers send both), and the tracking data the opener gave. */
    var menuTabId: String? = null
    val redirectionSource: String? get() = source
    var trackingData: String? = trackingId
    /** A menu (id) to scroll to once the menu loads, and a dish (id) to highlight after the scroll (once). */
    var scrollToMenuId: String? = null
    var highlightItemId: String? = null
    /** What the cart was opened with: the order's mode by its name. */
    val cartInitData: MenuCartInitModel get() = this
    val deliveryModePickup: String get() = orderType.deliveryModePickup
    /** Where the menu was opened from, as analytics names it. */
    val analyticsSource: String? get() = trackingSource
}
