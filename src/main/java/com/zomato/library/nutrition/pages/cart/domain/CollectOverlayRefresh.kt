/*
 * Each overlay-refresh channel event posts a newly built retry overlay whose retry action calls
 * refresh.
 */
package com.zomato.library.nutrition.pages.cart.domain

import com.library.zomato.ordering.dine.DineUtils
import kotlinx.coroutines.channels.consumeEach

internal suspend fun NutritionCartViewModelImpl.collectOverlayRefresh() {
    paymentHelper.getOverlayRefreshChannel().consumeEach {
        _overlayData.postValue(DineUtils.buildRetryOverlay { refresh() })
    }
}
