package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's promo row when the promo failed: the reason and the button to pick another. */
data class CartPromoErrorData(
    val title: String?,
    val subtitle: String?,
    val bottomButton: String?,
    val state: String?
) : UniversalRvData
