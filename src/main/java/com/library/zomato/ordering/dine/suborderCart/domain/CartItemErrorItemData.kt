package com.library.zomato.ordering.dine.suborderCart.domain

import com.google.gson.annotations.SerializedName

/** A cart item, as the suborder cart lists it and as its error (no longer served) names it. */
data class CartItemErrorItemData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("quantity") val quantity: Int = 0
)
