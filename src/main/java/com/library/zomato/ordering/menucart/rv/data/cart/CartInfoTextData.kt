package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A line of information text on the cart page, with the backend's item it was made from. */
data class CartInfoTextData(
    val title: String?,
    val infoData: Any? = null
) : UniversalRvData
