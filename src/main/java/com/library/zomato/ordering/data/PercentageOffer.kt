package com.library.zomato.ordering.data

/** A capped offer that takes a percentage (discount_percentage) off its dishes. */
class PercentageOffer : MaxAmountOffer()
