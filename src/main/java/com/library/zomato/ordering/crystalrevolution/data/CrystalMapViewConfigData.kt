package com.library.zomato.ordering.crystalrevolution.data

import androidx.annotation.DrawableRes

/** How the tracking map draws: the restaurant marker's image. */
data class CrystalMapViewConfigData(@DrawableRes val mapRestaurantMarkerDrawable: Int)
