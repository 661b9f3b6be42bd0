package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's cooking-instruction row: its title (a link while empty) and the instruction typed. */
data class CartSpecialInstructionsData(
    val title: String?,
    val specialIntruction: String?,
    var layoutConfigData: LayoutConfigData? = null
) : UniversalRvData
