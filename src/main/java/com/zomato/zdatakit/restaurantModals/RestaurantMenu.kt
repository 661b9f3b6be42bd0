package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One page of a restaurant's menu: the page's image. */
data class RestaurantMenu(
    @SerializedName("url") val url: String? = null
) : Serializable
