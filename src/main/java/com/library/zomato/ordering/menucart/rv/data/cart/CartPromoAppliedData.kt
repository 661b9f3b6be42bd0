package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.PopupObject
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's applied-promo row: what was saved, its remove button and the popup removing shows. */
data class CartPromoAppliedData(
    val title: String?,
    val subtitle: String?,
    val rightButton: String?,
    val rightTitle: String?,
    val popupObject: PopupObject?,
    val state: String?
) : UniversalRvData
