package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

/** The cart's delivery (or pickup) location strip: its texts, icon, change button and colour. */
data class CartLocationData(
    val title: TextData?,
    val subtitle: TextData? = null,
    val subtitle2: TextData? = null,
    val titleIconfont: IconData? = null,
    val primaryaction: ButtonData? = null,
    val backgroundColor: ColorData? = null,
    val isPickup: Boolean = false
)
