package com.library.zomato.ordering.crystal.v4.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order tracking page's "pay now" action: the placed order that is still to be paid, its
 * restaurant, tab and amount. It opens the post-order payment page.
 */
class NextPageDataSelectPaymentMethod(
    @field:Expose @field:SerializedName("order_id") val orderId: String? = null,
    @field:Expose @field:SerializedName("payments_hash") val paymentsHash: String? = null,
    @field:Expose @field:SerializedName("res_id") val resId: Int? = null,
    @field:Expose @field:SerializedName("tab_id") val tabId: String? = null,
    @field:Expose @field:SerializedName("amount") val amount: Double? = null
) : Serializable
