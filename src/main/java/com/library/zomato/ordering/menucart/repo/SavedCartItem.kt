package com.library.zomato.ordering.menucart.repo

import com.google.gson.annotations.SerializedName

/** A dish of the cart as a recommendations request names it: its id and how many are in the cart. */
data class SavedCartItem(
    @SerializedName("item_id") val itemId: String,
    @SerializedName("quantity") val quantity: Int
)
