/*
 * Keeps one SKU's variants by id, in insertion order, and totals their quantities and cost;
 * instances come only from the companion.
 */
package com.zomato.library.nutrition.commons.models

/** One SKU in the cart: its variants by variant id. */
class NutritionCartSkuData private constructor() {

    val variants = LinkedHashMap<String, NutritionCartVariantData>()

    /**
     * The JvmName stops the property's getter from clashing on the JVM with getTotalItemsInSkuData
     * below.
     */
    @get:JvmName("totalItemsInSkuData")
    val totalItemsInSkuData: Int
        get() = variants.values.sumOf { it.quantity }

    fun getTotalItemsInSkuData(): Int = totalItemsInSkuData

    /**
     * For 2 at 150.0 and 1 at 99.5 this gives 399.5.
     */
    fun getTotalCostOfSkuData(): Double = variants.values.sumOf { it.quantity * it.price }

    fun getVariantData(variantId: String): NutritionCartVariantData? = variants[variantId]

    fun setVariantData(variantId: String, variantData: NutritionCartVariantData) {
        variants[variantId] = variantData
    }

    fun removeVariantData(variantId: String) {
        variants.remove(variantId)
    }

    companion object {
        fun newInstance() = NutritionCartSkuData()

        fun createEmptySkuData() = newInstance()
    }
}
