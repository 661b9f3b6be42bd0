package com.library.zomato.ordering.dine.suborderCart.data

import app.ordering.dine.base.actions.handler.models.ActionError
import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.dine.suborderCart.domain.CartItemErrorItemData

/** What the suborder cart page shows: its data, a load or a failure, the items no longer served. */
data class DineSuborderCartPageModel(
    val pageData: DineSuborderCartPageData? = null,
    val loading: Boolean = false,
    val processing: Boolean = false,
    val error: ActionError? = null,
    val unavailableItems: List<CartItemErrorItemData> = emptyList()
)

/** The backend's suborder cart: the table's items, who ordered, the payment texts. */
data class DineSuborderCartPageData(
    @SerializedName("items") val items: List<CartItemErrorItemData>? = null,
    @SerializedName("unavailable_items") val unavailableItems: List<CartItemErrorItemData>? = null,
    @SerializedName("user_details") val userDetails: List<DineSuborderUserDetails>? = null,
    @SerializedName("payment_sdk_data") val paymentSdkData: DinePaymentSdkData? = null
)

data class DineSuborderUserDetails(
    @SerializedName("user_id") val userId: String? = null,
    @SerializedName("name") val name: String? = null
)

data class DinePaymentSdkData(
    @SerializedName("processing_payment_text") val processingPaymentText: String? = null
)
