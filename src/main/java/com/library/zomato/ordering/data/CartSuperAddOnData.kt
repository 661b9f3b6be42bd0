package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A dish recommended on the cart (a super add-on): its id, name and price. */
class CartSuperAddOnData(
    @SerializedName("item_id") val itemId: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("price") val price: Double = 0.0
) : Serializable

/** The cart's recommendations: a rail of dishes, and the dishes shown among the cart's lines. */
class CartRecommendedData(
    @SerializedName("rail") val railData: Rail? = null,
    @SerializedName("order_items") val orderItemsData: Rail? = null
) : Serializable {
    class Rail(@SerializedName("title") val title: String? = null, @SerializedName("items") val items: List<CartSuperAddOnData>? = null) : Serializable
}
