package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A rail of chosen dishes (by id) shown inside one category of one menu. */
class HeroRailData(
    @SerializedName("menu_id") val menuId: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("item_ids") val itemIds: List<String>? = null,
    @SerializedName("tracking_dish_type") val trackingDishType: String? = null
) : Serializable
