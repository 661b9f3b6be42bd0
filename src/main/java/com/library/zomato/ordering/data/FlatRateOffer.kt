package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName

/** An offer that sells some of its dishes at a flat rate; a cart line of its dishes carries how many it made so. */
class FlatRateOffer : BaseOfferData() {
    @SerializedName("discount_quantity")
    var discountQuantity: Int? = null
}
