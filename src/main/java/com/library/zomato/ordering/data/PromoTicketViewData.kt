package com.library.zomato.ordering.data

import com.zomato.ui.lib.data.action.ActionItemData

/** A promo shown as a ticket on the menu: the promo, its place among the menu's promos and its tap action. */
class PromoTicketViewData(val promo: OrderPromo, val index: Int, val clickAction: ActionItemData? = null)
