package com.library.zomato.ordering.restaurant.rendererdata

import com.library.zomato.ordering.restaurant.data.RestaurantInfoData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The restaurant's info row on the menu. */
data class RestaurantBasicInfoRendererData(val infoData: RestaurantInfoData, val isDark: Boolean) : UniversalRvData
