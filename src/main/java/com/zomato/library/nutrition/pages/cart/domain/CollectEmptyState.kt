/*
 * Calls onEmpty for each empty-state channel event until that channel closes.
 */
package com.zomato.library.nutrition.pages.cart.domain

import kotlinx.coroutines.channels.consumeEach

internal suspend fun NutritionCartViewModelImpl.collectEmptyState() {
    paymentHelper.getEmptyStateChannel().consumeEach {
        onEmpty()
    }
}
