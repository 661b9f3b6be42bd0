package com.library.zomato.ordering.menucart.datafetcher

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.menucart.repo.SavedCartItem

/** What the cart asks recommendations for: the mode, the restaurant, the cart's dishes and the filters applied. */
data class GetRecommendationRequestBody(
    @SerializedName("fetch_mode") val fetchMode: String,
    @SerializedName("res_id") val resId: String,
    @SerializedName("cart_items") val cartItems: List<SavedCartItem>,
    @SerializedName("applied_slugs") val appliedSlugs: List<String>
)
