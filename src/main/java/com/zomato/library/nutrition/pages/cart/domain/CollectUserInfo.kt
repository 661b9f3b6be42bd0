/*
 * For each request on the payment helper's user-info channel, reads the helper's current bundle
 * and sends it, paired with 102, to resultFlow.
 */
package com.zomato.library.nutrition.pages.cart.domain

import android.os.Bundle
import kotlin.Pair
import kotlinx.coroutines.channels.consumeEach

internal suspend fun NutritionCartViewModelImpl.collectUserInfo() {
    paymentHelper.getUserInfoRequestChannel().consumeEach {
        val bundle: Bundle = paymentHelper.getUserInfoBundle()
        resultFlow.send(Pair(bundle, 102))
    }
}
