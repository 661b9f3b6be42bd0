package com.library.zomato.ordering.home

import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton

/** A screen that places the nutrition store's cart button (over its pages). */
interface NutritionCartButtonHost {
    fun attachNutritionCartButton(button: NutritionCartButton)
}
