package com.library.zomato.ordering.nutrition.cart

import androidx.lifecycle.Observer
import com.library.zomato.ordering.nutrition.cartButton.NutritionCartButton

/** Shows the cart's item count on the cart button as it changes. */
class NutritionCartCountObserver(private val button: NutritionCartButton) : Observer<Int> {
    override fun onChanged(value: Int) = button.setCount(value)
}
