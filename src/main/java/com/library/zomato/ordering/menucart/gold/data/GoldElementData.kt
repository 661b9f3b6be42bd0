package com.library.zomato.ordering.menucart.gold.data

import com.zomato.ui.lib.data.text.ZTextData

/**
 * The gold element of the menu's and cart's bottom: the current state's data, the gold message
 * (none hides the salt-discount line), whether to animate it, and whether the fab shows (a cart
 * with a subtotal besides the plan).
 */
class GoldElementData(
    val stateData: OrderGoldStateData?,
    val messageData: ZTextData?,
    val animate: Boolean = true,
    val hideSaltDiscount: Boolean = false,
    val showFab: Boolean = true
)
