package com.application.zomato.newRestaurant.models.data.v14

import java.io.Serializable

/** The restaurant whose details a user reports as wrong (RestaurantMenuView.showMetaData): its id and name. */
class RestaurantMetaDataHolder(val resId: Int = 0, val resName: String? = null) : Serializable
