package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.OrderItem
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A dish's line in the cart (or in a customisation sheet's list of cart entries): the order item
 * with its price's currency, the gold state, and what the row lets the user do.
 */
data class CartOrderItemData(
    val item: OrderItem,
    val currency: String?,
    val currencySuffix: Boolean,
    val isGoldMember: Boolean,
    val source: String?,
    val isLastItem: Boolean,
    val tags: List<TagData>? = null,
    val isCustomisationView: Boolean = false,
    val isDisabledCustomisation: Boolean = false,
    val isRemoveEnabled: Boolean = false
) : UniversalRvData {
    /** The row's stepper is not to change the line (a free dish). */
    var disableStepper: Boolean = false
}
