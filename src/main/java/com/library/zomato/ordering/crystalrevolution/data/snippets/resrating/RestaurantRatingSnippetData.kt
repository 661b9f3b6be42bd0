package com.library.zomato.ordering.crystalrevolution.data.snippets.resrating

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The order page's rating row for the restaurant: the rating the user gave (its value, 0 to 5). */
data class RestaurantRatingSnippetData(@SerializedName("rating") val rating: Rating? = null) : UniversalRvData, Serializable {
    data class Rating(@SerializedName("value") var value: Int? = null) : Serializable
}
