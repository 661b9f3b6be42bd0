package com.zomato.library.nutrition.pages.cart.domain

import kotlinx.coroutines.channels.consumeEach

/**
 * Clears the cart each time the payment helper signals a cart clear.
 */
class ClearCartCollector(private val impl: NutritionCartViewModelImpl) {

    /**
     * Runs until the signal channel closes. consumeEach cancels the channel when this loop ends.
     */
    suspend fun run() {
        impl.paymentHelper.clearCartSignals().consumeEach {
            impl.clearCart()
        }
    }
}
