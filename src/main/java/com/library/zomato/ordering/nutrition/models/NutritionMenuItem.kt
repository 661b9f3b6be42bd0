package com.library.zomato.ordering.nutrition.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A product of the nutrition store as a menu shows it: its SKU, the chosen variant, price and limit. */
data class NutritionMenuItem(
    @SerializedName("sku_id") var skuId: String? = null,
    @SerializedName("variant_id") var variantId: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("price") var price: Double? = null,
    @SerializedName("max_quantity") var maxQuantity: Int? = null
) : Serializable {
    /** A copy the cart may change without touching the menu's item. */
    fun deepCopy(): NutritionMenuItem? = copy()
}
