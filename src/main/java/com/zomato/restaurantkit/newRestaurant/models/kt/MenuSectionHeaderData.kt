package com.zomato.restaurantkit.newRestaurant.models.kt

import java.io.Serializable

/** The header of a restaurant menu page's section (MenuSectionHeaderItem's row); only its layout, not in the tree, reads fields. */
class MenuSectionHeaderData : Serializable
