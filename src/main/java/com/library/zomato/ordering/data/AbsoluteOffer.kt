package com.library.zomato.ordering.data

/** A capped offer that takes a fixed amount off its dishes. */
class AbsoluteOffer : MaxAmountOffer()
