package com.library.zomato.ordering.menucart.rv.data.cart

/**
 * A super add-on event of the cart's dialog (a dish tapped or shown): the restaurant, the add-on,
 * its price and count, the cart's total and the add-on's place in the list.
 */
data class CartDialogTrackingData(
    val eventName: String,
    val resId: String? = null,
    val superAddonId: String? = null,
    val superAddonName: String? = null,
    val superAddonCost: String? = null,
    val superAddonQuantity: String? = null,
    val totalCost: String? = null,
    val superAddonTotalCost: String? = null,
    val dishes: String? = null,
    val isVeg: String? = null,
    val dietTags: String? = null,
    val superaddonSource: String? = null,
    val position: String? = null,
    val widgetStatus: String? = null,
    val isPickupMode: Boolean? = null,
    val isO2Item: Boolean? = null
) {
    /** The add-on's id: one impression is sent per add-on. */
    val var2: String? get() = superAddonId
}
