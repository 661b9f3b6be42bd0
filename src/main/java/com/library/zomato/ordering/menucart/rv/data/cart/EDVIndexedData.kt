package com.library.zomato.ordering.menucart.rv.data.cart

/** A value for the expanded-dish pages, with the row (index) it belongs to. */
data class EDVIndexedData<T>(val index: Int, val data: T)
