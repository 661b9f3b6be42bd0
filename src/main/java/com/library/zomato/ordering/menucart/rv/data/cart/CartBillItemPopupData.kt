package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.OrderItem

/** The breakdown that a tapped bill line shows: its title and lines. */
data class CartBillItemPopupData(
    val title: String?,
    val items: List<OrderItem>?
)
