package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** One of the cart's extra instructions (e.g. "don't send cutlery"): its id, texts and whether it is on. */
data class CartExtraData(
    val extraId: String?,
    val title: String?,
    val subtitle: String?,
    val isSelected: Boolean?
) : UniversalRvData
