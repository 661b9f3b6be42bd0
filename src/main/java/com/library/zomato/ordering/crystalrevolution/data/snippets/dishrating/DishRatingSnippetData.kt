package com.library.zomato.ordering.crystalrevolution.data.snippets.dishrating

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.library.zomato.ordering.crystalrevolution.data.snippets.resrating.RestaurantRatingSnippetData
import java.io.Serializable

/** A dish to rate on the order page; its click action carries the dish (RateDishAction). */
data class DishRatingSnippetData(
    @SerializedName("click_action") val clickAction: ActionItemData? = null,
    @SerializedName("rating") val rating: RestaurantRatingSnippetData.Rating? = null
) : Serializable
