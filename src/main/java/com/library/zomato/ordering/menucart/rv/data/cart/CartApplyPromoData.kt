package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.PopupObject
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's "apply a promo" row (also shown to log in first): its title, popup, state and action. */
data class CartApplyPromoData(
    val title: String?,
    val popupObject: PopupObject?,
    val state: String?,
    val clickAction: ActionItemData?
) : UniversalRvData
