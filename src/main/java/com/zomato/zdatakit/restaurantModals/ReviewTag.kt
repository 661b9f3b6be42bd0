package com.zomato.zdatakit.restaurantModals

import java.io.Serializable

/** A tag that filters a restaurant's reviews (RestaurantSnippetInteraction.onReviewTagSelected); no caller reads a field yet. */
class ReviewTag : Serializable
