package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.AlertActionData
import java.io.Serializable

/**
 * The backend's answer to placing an order: the order placed (its tab) with the ids its payment
 * needs, or the code and message (or popup) of why it was not placed.
 */
data class MakeOnlineOrderResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("popup") val popup: AlertActionData? = null,
    @SerializedName("tab") val tab: OrderTab? = null,
    @SerializedName("order_id") val orderID: String? = null,
    @SerializedName("payments_hash") val paymentsHash: String? = null,
    @SerializedName("is_o2_sale") val isO2Sale: Boolean = false
) : Serializable {
    /** Whether the backend reports the call itself as done ("success"). */
    val isStatusSuccessful: Boolean
        get() = "success".equals(status, ignoreCase = true)

    /** The order placed: its id, its delivery mode ("preorder" for pickup), and whether it bought a plan. */
    data class OrderTab(
        @SerializedName("id") val id: String? = null,
        @SerializedName("delivery_mode") val deliveryMode: String? = null,
        @SerializedName("is_plan_purchased") val isPlanPurchased: Boolean = false
    ) : Serializable
}
