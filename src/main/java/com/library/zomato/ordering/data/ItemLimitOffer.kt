package com.library.zomato.ordering.data

/** An offer that applies to at most [itemLimit] items (null: no limit given). */
interface ItemLimitOffer {
    val itemLimit: Int?
}
