/*
 * Default methods over the cart state that NutritionCartModelProvider supplies: cartModel and
 * databaseHelper come from there, and sendBusEvent is the one member this interface leaves
 * abstract.
 */
package com.zomato.library.nutrition.commons.cartManager

import com.library.zomato.ordering.nutrition.models.NutritionCartBusEventData
import com.zomato.library.nutrition.commons.database.NutritionCartDatabaseHelper
import com.zomato.library.nutrition.commons.models.NutritionCartModel
import nutrition.core.cart.NutritionCartModelProvider

/** The cart's state as its actions reach it: the model, its database and its listeners. */
interface NutritionCartHolder : NutritionCartModelProvider {
    fun sendBusEvent(event: NutritionCartBusEventData)

    suspend fun ensureCartInitialised() = waitForFirstTimeDbReadJobIfRunning()

    fun getCurrentCartModel(): NutritionCartModel = cartModel

    /**
     * Replaces the provider's model as a whole; the model's own setters edit it in place.
     */
    fun setCurrentCartModel(model: NutritionCartModel) {
        cartModel = model
    }

    fun getCartDatabaseHelper(): NutritionCartDatabaseHelper = databaseHelper

    fun postCartEvent(event: NutritionCartBusEventData) = sendBusEvent(event)
}
