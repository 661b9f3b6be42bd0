package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A bill line the user can take off (a donation, credits): its button text, and whether it is on. */
data class CartRemovableBillItemData(
    val title: String?,
    val cost: String?,
    val titleColor: Int?,
    val costColor: Int?,
    val buttonText: String?,
    val buttonColor: Int?,
    val type: String?,
    val isAdded: Boolean,
    val bgColor: Int?
) : UniversalRvData
