package com.zomato.ui.lib.organisms.snippets.interactions

import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.organisms.snippets.rescards.ZResCardBaseData

/** A listener of restaurant cards. */
interface ZResCardInteraction

/** Taps on a restaurant card (or one of its buttons), with the action tapped. */
interface RestaurantClickInteraction : ZResCardInteraction {
    fun onRestaurantClick(data: ZResCardBaseData?, clickAction: ActionItemData?)
}
