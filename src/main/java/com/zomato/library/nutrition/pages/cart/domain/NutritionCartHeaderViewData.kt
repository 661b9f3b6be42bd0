package com.zomato.library.nutrition.pages.cart.domain

import com.zomato.ui.lib.data.text.TextData

/** The cart sheet's header sections; a null one is hidden. */
class NutritionCartHeaderViewData(val locationInfo: TextData? = null, val deliveryInfo: TextData? = null)
