package com.application.zomato.zomatoPayV2.cartPage.domain.payment

import com.google.gson.annotations.SerializedName

/** The backend's answer to a pay-at-restaurant order: whether it was placed, and its message. */
data class ZomatoPayV2PlaceOrderResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null
)
