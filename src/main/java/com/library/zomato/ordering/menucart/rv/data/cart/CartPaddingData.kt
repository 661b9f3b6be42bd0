package com.library.zomato.ordering.menucart.rv.data.cart

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A blank spacer row of the cart, in the given background colour (the bill's, when set). */
data class CartPaddingData(val bgColor: Int? = null) : UniversalRvData
