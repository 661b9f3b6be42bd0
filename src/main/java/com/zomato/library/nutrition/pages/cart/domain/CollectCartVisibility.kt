/*
 * Drains the payment helper's cart-visibility channel, showing the cart for each event.
 */
package com.zomato.library.nutrition.pages.cart.domain

import kotlinx.coroutines.channels.consumeEach

internal suspend fun NutritionCartViewModelImpl.collectCartVisibility() {
    paymentHelper.getCartVisibilityChannel().consumeEach {
        setCartVisible(true)
    }
}
