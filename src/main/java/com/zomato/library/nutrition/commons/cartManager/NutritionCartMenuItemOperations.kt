/*
 * Interface over the database provider, holding the add-limit exception.
 */
package com.zomato.library.nutrition.commons.cartManager

import nutrition.core.cart.NutritionCartDatabaseProvider

interface NutritionCartMenuItemOperations : NutritionCartDatabaseProvider {
    class NutritionMenuItemMaxQuantityLimitReachedException : Exception()
}
