package com.library.zomato.ordering.nutrition.models

/** What the nutrition cart tells its listeners when it changes. */
sealed class NutritionCartBusEventData {

    /** One variant's new quantity, with its SKU's new total. */
    data class VariantChangeData(
        val skuId: String,
        val newSkuTotalQuantity: Int,
        val variantId: String,
        val newVariantQuantity: Int
    )

    /** A variant was added or removed in the app. */
    data class SkuIdModifiedModel(val change: VariantChangeData) : NutritionCartBusEventData()

    /** The cart was replaced by the one the backend sent. */
    data class CartReplacedFromBackend(val variantChangeList: List<VariantChangeData>) : NutritionCartBusEventData()
}
