package com.zomato.restaurantkit.newRestaurant.models

import java.io.Serializable

/** A collection that a restaurant belongs to, as the restaurant page opens it: its id and title. */
class CollectionData(val id: Int = 0, val title: String = "") : Serializable
