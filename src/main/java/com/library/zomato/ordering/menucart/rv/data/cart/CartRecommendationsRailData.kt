package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.CartSuperAddOnData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's rail of recommended dishes, each with an add button. */
class CartRecommendationsRailData(val title: String?, val items: List<CartSuperAddOnData>) : UniversalRvData
