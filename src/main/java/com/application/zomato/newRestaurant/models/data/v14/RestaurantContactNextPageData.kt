package com.application.zomato.newRestaurant.models.data.v14

import java.io.Serializable

/** The restaurant's contact page that a snippet opens (RestaurantSnippetInteraction.showContactPage); no caller reads a field yet. */
class RestaurantContactNextPageData : Serializable
