package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData

/** The cart page's header: title, subtitles, icon, its button and background colour. */
data class CartHeaderData(
    val title: ZTextData?,
    val subtitle: ZTextData?,
    val subtitle2: ZTextData?,
    val icon: ZIconData?,
    val button: ButtonData?,
    val bgColor: Int? = null
)
