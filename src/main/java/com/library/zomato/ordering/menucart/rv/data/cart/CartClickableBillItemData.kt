package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.OrderItem
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A bill line that opens its breakdown (the popup's lines) when tapped. */
data class CartClickableBillItemData(
    val item: OrderItem,
    val popupItems: List<OrderItem>? = null
) : UniversalRvData
