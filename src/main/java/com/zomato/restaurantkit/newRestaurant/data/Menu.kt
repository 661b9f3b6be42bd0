package com.zomato.restaurantkit.newRestaurant.data

import com.google.gson.annotations.SerializedName
import com.zomato.zdatakit.restaurantModals.RestaurantMenu
import java.io.Serializable

/** A restaurant's menu images: its menu types (food, bar, ...), each with its pages. */
data class Menu(
    @SerializedName("menus") val menus: List<MenuType>? = null
) : Serializable

/** One menu type: its label and its pages, in order. */
data class MenuType(
    @SerializedName("label") val label: String? = null,
    @SerializedName("menus") val menus: List<RestaurantMenu> = emptyList()
) : Serializable
