package com.library.zomato.ordering.restaurant.data

import java.io.Serializable

/** The opening hours that the restaurant header shows on a tap (RestaurantSnippetInteraction.showTimings); no caller reads a field yet. */
class RestaurantHeaderTimingsData : Serializable
