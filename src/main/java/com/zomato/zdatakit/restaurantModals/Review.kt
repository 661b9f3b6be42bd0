package com.zomato.zdatakit.restaurantModals

import java.io.Serializable

/** A restaurant's review, as the restaurant page opens it (RestaurantMenuView.showReviewDetail): its id (0 for none) and restaurant. */
class Review(val reviewId: Int = 0, val restaurant: RestaurantCompact? = null) : Serializable
