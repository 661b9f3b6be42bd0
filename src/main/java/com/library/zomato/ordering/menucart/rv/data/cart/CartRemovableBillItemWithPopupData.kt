package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.PopupObject
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A removable bill line whose removal first shows the given popup. */
data class CartRemovableBillItemWithPopupData(
    val title: String?,
    val cost: String?,
    val titleColor: Int?,
    val costColor: Int?,
    val buttonText: String?,
    val buttonColor: Int?,
    val type: String?,
    val isAdded: Boolean,
    val popupObject: PopupObject?,
    val bgColor: Int?
) : UniversalRvData
