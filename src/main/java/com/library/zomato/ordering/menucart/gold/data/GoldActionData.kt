package com.library.zomato.ordering.menucart.gold.data

import com.zomato.ui.lib.data.action.ActionItemData
import java.io.Serializable

/** A gold action tapped on the menu or cart: the action, where it was tapped, the offer's amount. */
class GoldActionData(
    val actionItemData: ActionItemData?,
    val source: Int = 0,
    val formattedOfferAmount: String? = null
) : Serializable

/** A gold action with what its tracking needs: the restaurant and whether the user has gold. */
class GoldActionWithTrackingData(
    val resId: Int,
    val isGoldUser: Boolean,
    val data: GoldActionData?
) : Serializable
