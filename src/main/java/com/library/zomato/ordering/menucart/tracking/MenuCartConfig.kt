/*
 * Every event here passes through send, which turns an event name and key-value pairs into one
 * analytics event. The config tracker and the static helpers call it with fixed event names and
 * keep no state, so they may be called in any order and from Java or Kotlin alike. Most events
 * read the mode from OrderType.deliveryModePickup; the checkout and mode-switch events take it as
 * a string instead. flattenGroups and buildItemPath send nothing: they hand their lists to
 * MenuCartHelper and return its result.
 */
package com.library.zomato.ordering.menucart.tracking

import analytics.events.AnalyticsEventBuilder
import app.order.lib.core.menucart.tracking.MenuTracker
import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.Restaurant
import com.library.zomato.ordering.menucart.models.OrderType

/**
 * The menu's and cart's tracking: [config] is the menu's tracker; each event goes to analytics
 * under its name, with the restaurant, the order's mode and what the step is about.
 */
object MenuCartConfig : app.menucart.MenuAnalyticsTracker {

    /**
     * The vararg is spread into mapOf, so when a key repeats, the later pair wins: send("x", "a"
     * to 1, "a" to 2) sends a = 2. Null values stay in the map as given.
     */
    override fun send(eventName: String, vararg properties: Pair<String, Any?>) {
        AnalyticsEventBuilder.builder().apply {
            this.eventName = eventName
            this.properties = mapOf(*properties)
        }.send()
    }

    @JvmField
    val config: MenuTracker = object : MenuTracker {
        // Only the restaurant's id is sent, as res_id, and it is null when restaurant is null. The
        // other arguments map one-to-one to keys.
        override fun trackMenuOpened(
            restaurant: Restaurant?, currencyCode: String?, deliveryStatus: String, isO2Serviceable: Int,
            filters: String, hasPromos: Int, promoBucket: Int, itemsCount: Int, deliveryCharge: Double,
            orderType: OrderType, previousSearchId: String
        ) = send(
            "menu_opened", "res_id" to restaurant?.id, "currency" to currencyCode, "delivery_status" to deliveryStatus,
            "o2_serviceable" to isO2Serviceable, "filters" to filters, "has_promos" to hasPromos,
            "promo_bucket" to promoBucket, "items_count" to itemsCount, "delivery_charge" to deliveryCharge,
            "mode" to orderType.deliveryModePickup, "previous_search_id" to previousSearchId
        )

        // Only the flag is sent; this event has no restaurant id or mode.
        override fun trackProOfferShown(isShown: Boolean) = send("menu_pro_offer_shown", "shown" to isShown)

        // mode arrives here as a string and is sent unchanged, unlike the events that take an
        // OrderType.
        override fun trackCheckoutButtonClicked(resId: Int, mode: String) =
            send("menu_checkout_clicked", "res_id" to resId, "mode" to mode)

        override fun trackSearchClicked(resId: Int, orderType: OrderType) =
            send("menu_search_clicked", "res_id" to resId, "mode" to orderType.deliveryModePickup)

        // messageType may be null; the enum value itself, not its name, goes into the properties
        // map.
        override fun trackSnackbarShown(resId: Int, message: String, messageType: MessageType?, costForOne: Double) =
            send("menu_snackbar_shown", "res_id" to resId, "message" to message, "type" to messageType, "cost_for_one" to costForOne)

        // Carries the same keys as trackPromoClicked, so impressions and clicks differ only in the
        // event name.
        override fun trackPromoImpression(resId: Int, orderType: OrderType, voucherCode: String?, index: Int) =
            send("menu_promo_impression", "res_id" to resId, "mode" to orderType.deliveryModePickup, "voucher" to voucherCode, "index" to index)

        override fun trackPromoClicked(resId: Int, orderType: OrderType, voucherCode: String?, index: Int) =
            send("menu_promo_clicked", "res_id" to resId, "mode" to orderType.deliveryModePickup, "voucher" to voucherCode, "index" to index)

        // Both modes are strings taken as given; cart_unchanged records whether switching mode
        // left the cart as it was.
        override fun trackOrderTypeSwitched(resId: Int, mode: String, previousMode: String, isCartUnchanged: Boolean) =
            send("menu_mode_switched", "res_id" to resId, "mode" to mode, "previous_mode" to previousMode, "cart_unchanged" to isCartUnchanged)

        override fun trackMenuItemsViewed(resId: Int, orderType: OrderType, itemsCount: Int) =
            send("menu_items_viewed", "res_id" to resId, "mode" to orderType.deliveryModePickup, "items_count" to itemsCount)

        // The old and new filter strings are sent side by side, so one event holds the whole
        // change.
        override fun trackFilterApplied(resId: Int, orderType: OrderType, oldFilters: String, newFilters: String) =
            send("menu_filter_applied", "res_id" to resId, "mode" to orderType.deliveryModePickup, "old" to oldFilters, "new" to newFilters)

        override fun trackRatingClicked(resId: Int, orderType: OrderType, rating: String, votes: String) =
            send("menu_rating_clicked", "res_id" to resId, "mode" to orderType.deliveryModePickup, "rating" to rating, "votes" to votes)
    }

    /**
     * A dish's step on the menu or cart (1 added, 2 removed, 3 added with its first choices), with the
     * restaurant, where it happened, the mode, the cost for two and whether a pro offer stands.
     */
    @JvmStatic
    fun trackItemAction(
        action: Int, resId: Int, resName: String?, item: OrderItem?, source: String?, page: String,
        orderType: OrderType?, costForTwo: String?, hasProOffer: Boolean = false
    ) = send(
        "menu_item_action", "action" to action, "res_id" to resId, "res_name" to resName, "item_id" to item?.item_id,
        "quantity" to item?.quantity, "source" to source, "page" to page, "mode" to orderType?.deliveryModePickup,
        "cft" to costForTwo, "pro_offer" to hasProOffer
    )

    /** A promo's voucher code copied from its details. */
    @JvmStatic
    fun trackVoucherCopied(resId: Int, orderType: OrderType, voucherCode: String?) =
        send("menu_voucher_copied", "res_id" to resId, "mode" to orderType.deliveryModePickup, "voucher" to voucherCode)

    /** A dish's choice groups for tracking: each group's item ids, comma-separated, groups by "|". */
    @JvmStatic
    fun getGroupItems(groups: List<com.library.zomato.ordering.data.ZMenuGroup>?): String =
        groups.orEmpty().joinToString("|") { group -> group.items.orEmpty().joinToString(",") { it.id.orEmpty() } }

    /** Every choice of the groups, down their choices' own groups; and the names of those taken, in that order. */
    @JvmStatic
    fun flattenGroups(groups: List<com.library.zomato.ordering.data.ZMenuGroup>?): List<com.library.zomato.ordering.data.ZMenuItem> =
        app.menu.curator.MenuCartHelper.getAllItems(groups)

    /**
     * Both lists go to MenuCartHelper.getPastOptionsAdded unchanged and in this order; the
     * returned string is passed back as it is.
     */
    @JvmStatic
    fun buildItemPath(allItems: List<com.library.zomato.ordering.data.ZMenuItem>, selectedItems: List<com.library.zomato.ordering.data.ZMenuItem>): String =
        app.menu.curator.MenuCartHelper.getPastOptionsAdded(allItems, selectedItems)
}
