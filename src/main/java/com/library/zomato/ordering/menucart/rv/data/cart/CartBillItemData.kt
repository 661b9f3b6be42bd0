package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A bill line: its name and cost; a discounted charge also shows the cost before the discount
 * (actualCost, struck through in strikeColor). Colours are resolved colour ints.
 */
data class CartBillItemData(
    val title: String?,
    val actualCost: String?,
    val cost: String?,
    val titleColor: Int?,
    val strikeColor: Int?,
    val costColor: Int?,
    val type: String?,
    val bgColor: Int?
) : UniversalRvData
