/*
 * Gson shape of the backend's cart: items hold SKUs, SKUs hold variants, and each variant holds a
 * quantity, a price and a max quantity. Every field is nullable, so absent keys stay null.
 */
package com.zomato.library.nutrition.commons.models

import com.google.gson.annotations.SerializedName

/** The cart as the backend sends it: SKUs, each with its variants. */
data class NutritionCartNetworkData(@SerializedName("items") val items: List<Item>? = null) {

    data class Item(
        @SerializedName("sku_id") val skuId: String? = null,
        @SerializedName("variants") val variants: List<Variant>? = null
    )

    data class Variant(
        @SerializedName("variant_id") val variantId: String? = null,
        @SerializedName("data") val variantNetworkData: VariantNetworkData? = null
    )

    /**
     * NutritionCartVariantData.fromNetworkData turns this into a cart variant, and drops it when
     * the quantity is null or not above zero.
     */
    data class VariantNetworkData(
        @SerializedName("quantity") val quantity: Int? = null,
        @SerializedName("price") val price: Double? = null,
        @SerializedName("max_quantity") val maxQuantity: Int? = null
    )
}
