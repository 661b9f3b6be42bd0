package com.zomato.restaurantkit.newRestaurant.data

import java.io.Serializable

/** A restaurant's gold (red) offer that the restaurant page opens (RestaurantMenuView.openRedDetail); no caller reads a field yet. */
class RedData : Serializable
