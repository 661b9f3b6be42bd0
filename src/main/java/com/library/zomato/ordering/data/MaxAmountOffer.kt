package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName

/** A discount offer with a cap: it takes off at most max_amount; a cart line of its dishes carries what it took off. */
open class MaxAmountOffer : MinOrderOffer() {
    @SerializedName("max_amount")
    var maxAmount: Double? = null

    @SerializedName("discount_applied")
    var discountApplied: Double? = null
}
