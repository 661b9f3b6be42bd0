package com.zomato.restaurantkit.newRestaurant.data

import java.io.Serializable

/** One of a restaurant's text menus (RestaurantMenuView.showTextMenu hands them to the text menu page); no caller reads a field yet. */
class TextMenu : Serializable
