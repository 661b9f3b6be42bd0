package com.library.zomato.ordering.menucart.datafetcher

import com.google.gson.annotations.SerializedName

/** A cart line as a recommendations request names it: the count, the dish, its category, slugs, price and where it was added from. */
data class CartItemForRequest(
    @SerializedName("quantity") val quantity: String,
    @SerializedName("item_id") val itemId: String?,
    @SerializedName("parent_category_id") val parentCategoryId: String?,
    @SerializedName("primary_slug") val primarySlug: String?,
    @SerializedName("price") val price: String,
    @SerializedName("secondary_slugs") val secondarySlugs: List<String>?,
    @SerializedName("current_source") val currentSource: String?,
    @SerializedName("initial_source") val initialSource: String?
)
