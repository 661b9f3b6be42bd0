package com.zomato.library.nutrition.commons.database

import androidx.room.RoomDatabase
import nutrition.core.db.NutritionCartDao

/** The nutrition cart's database: one table, NUTRITION_CART, a row per variant in the cart. */
abstract class NutritionCartDatabase : RoomDatabase() {
    abstract fun cartDao(): NutritionCartDao
}
