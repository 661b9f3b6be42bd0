package com.library.zomato.ordering.menucart.rv.data.cart

import com.library.zomato.ordering.data.CartResInfoData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The cart's restaurant row (CartRestaurantBinder). */
data class CartRestaurantData(val data: CartResInfoData?) : UniversalRvData
