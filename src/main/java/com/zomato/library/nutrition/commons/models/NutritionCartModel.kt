/*
 * Holds the cart as a map from SKU id to SKU data, in insertion order, and sums quantities and
 * prices over it; instances come only from the companion.
 */
package com.zomato.library.nutrition.commons.models

/** The nutrition cart: its SKUs by SKU id. */
class NutritionCartModel private constructor() {

    val items = LinkedHashMap<String, NutritionCartSkuData>()

    fun getSkuData(skuId: String): NutritionCartSkuData? = items[skuId]

    fun setSkuData(skuId: String, newSkuData: NutritionCartSkuData) {
        items[skuId] = newSkuData
    }

    fun removeSkuData(skuId: String) {
        items.remove(skuId)
    }

    fun getTotalItemsInCart(): Int = items.values.sumOf { it.getTotalItemsInSkuData() }

    /**
     * Sums quantity × price over every variant of every SKU; an empty cart gives 0.0.
     */
    fun getTotalCostOfCart(): Double = items.values.sumOf { it.getTotalCostOfSkuData() }

    companion object {
        fun newInstance() = NutritionCartModel()

        fun createEmptyCart() = newInstance()
    }
}
