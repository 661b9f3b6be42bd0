package com.zomato.library.nutrition.commons.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One variant in the cart: how many and at what unit price. */
data class NutritionCartVariantData(
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("price") val price: Double = 0.0,
    @SerializedName("max_quantity") val maxQuantity: Int? = null
) : Serializable {
    companion object {
        /** The backend's variant, or null when it names no positive quantity. */
        fun fromNetworkData(data: NutritionCartNetworkData.VariantNetworkData?): NutritionCartVariantData? {
            val quantity = data?.quantity ?: return null
            if (quantity <= 0) return null
            return NutritionCartVariantData(quantity, data.price ?: 0.0, data.maxQuantity)
        }
    }
}
