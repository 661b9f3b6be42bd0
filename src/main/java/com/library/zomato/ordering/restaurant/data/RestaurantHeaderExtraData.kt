package com.library.zomato.ordering.restaurant.data

import java.io.Serializable

/** A tappable extra of the restaurant's header (the menu's view model is told of the tap). */
class RestaurantHeaderExtraData : Serializable
