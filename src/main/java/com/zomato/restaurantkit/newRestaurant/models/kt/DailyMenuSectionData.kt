package com.zomato.restaurantkit.newRestaurant.models.kt

import java.io.Serializable

/** A restaurant's daily menu section (DailyMenuSectionItem's row); only its layout, not in the tree, reads fields. */
class DailyMenuSectionData : Serializable
