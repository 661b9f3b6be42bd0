package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName

/** An offer that unlocks once the cart reaches its minimum order. */
open class MinOrderOffer : BaseOfferData() {
    @SerializedName("min_order")
    var minOrder: Int? = null
}
