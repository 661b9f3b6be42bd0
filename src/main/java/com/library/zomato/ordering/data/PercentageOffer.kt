package com.library.zomato.ordering.data

/** A capped offer that takes a percentage (discount_percentage) off its dishes. */
class PercentageOffer : MaxAmountOffer() {
    /** The percentage taken off (an unlock popup's tracking reads it as the offer's value). */
    val value: Double? get() = discountPercentage
}
