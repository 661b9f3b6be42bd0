package com.zomato.restaurantkit.newRestaurant.models

import com.google.gson.annotations.SerializedName
import com.zomato.zdatakit.restaurantModals.RestaurantMenu
import java.io.Serializable

/** The restaurant page's menu thumbnails: the images shown, the menu pages and their titles. */
data class MenuThumbData(
    @SerializedName("image_urls") val imageUrls: List<String>? = null,
    @SerializedName("menus") val menus: List<RestaurantMenu>? = null,
    @SerializedName("titles") val titles: List<String>? = null
) : Serializable
