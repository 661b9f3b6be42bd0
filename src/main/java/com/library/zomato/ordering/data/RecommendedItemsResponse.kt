/*
 * Gson model for a recommendations response: the "frequently_ordered_with" array becomes
 * RecommendedItemsList entries, alongside status, paging counts, a title, a background color and a
 * rail limit.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData

data class RecommendedItemsResponse(
    @SerializedName("status")
    @Expose
    val status: String? = null,
    @SerializedName("has_more")
    @Expose
    val hasMore: Int? = null,
    @SerializedName("has_total")
    @Expose
    val hasTotal: Int? = null,
    @SerializedName("frequently_ordered_with")
    @Expose
    val recommendedItems: List<RecommendedItemsList>? = null,
    @SerializedName("title")
    @Expose
    val title: TextData? = null,
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("max_rail_count")
    @Expose
    val maxRailCount: Int? = null
)
