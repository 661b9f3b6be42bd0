package com.library.zomato.ordering.menucart.models

import java.io.Serializable

/** What the promos page opens with: the restaurant, the chosen payment, the mode, the cart's params and total. */
class PromoActivityIntentModel(
    val resId: Int,
    val paymentMethodId: String?,
    val orderMode: String,
    val postbackParams: String?,
    val paymentMethodType: String?,
    val cartTotal: String,
    val paymentMethodTypeForPromo: String?
) : Serializable

/** A cart line as the trackers list it. */
class OrderItemTrackData(val menuName: String?, val itemName: String?, val itemId: String?) : Serializable
