/*
 * Gson model for one item, identified by name and ID, with a list of recommendation strings and a
 * title; every field is nullable and defaults to null.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecommendedItemsList(
    @SerializedName("item_name")
    @Expose
    val itemName: String? = null,
    @SerializedName("item_id")
    @Expose
    val itemId: String? = null,
    @SerializedName("recommendations")
    @Expose
    val recommendations: List<String>? = null,
    @SerializedName("title")
    @Expose
    val recommendedDishTitle: String? = null
)
