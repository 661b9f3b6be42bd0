/*
 * Gives a blocking way to read the cart item count by running the suspend fetchTotalItems on the
 * calling thread.
 */
package com.zomato.library.nutrition.commons.cartManager

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout

interface NutritionCartDataProvider {
    val timeoutMillis: Long

    suspend fun fetchTotalItems(): Int

    fun getTotalItemsInCartBlocking(): Int {
        return runBlocking {
            try {
                withTimeout(timeMillis = timeoutMillis) {
                    fetchTotalItems()
                }
            } catch (exception: TimeoutCancellationException) {
                // A timeout yields 0, while other exceptions propagate to the caller.
                0
            }
        }
    }
}
