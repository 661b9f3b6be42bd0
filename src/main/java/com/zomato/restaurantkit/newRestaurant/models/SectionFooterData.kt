package com.zomato.restaurantkit.newRestaurant.models

import app.kit.restaurant.ui.data.RestaurantRvData

/** The kinds of footer a section of the restaurant page ends with. */
enum class SectionFooterType { SEE_ALL, SEPARATOR }

/** The footer of a section of the restaurant page: its kind, elevation and paddings (pixels). */
class SectionFooterData(val dataType: SectionFooterType, private val elevated: Boolean = false,
                        val topPadding: Int = 0, val bottomPadding: Int = 0) : RestaurantRvData {
    fun hasElevation() = elevated
}
