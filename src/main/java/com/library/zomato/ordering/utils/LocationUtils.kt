package com.library.zomato.ordering.utils

import android.net.Uri
import app.ordering.share.OrderUtils

/** The ordering module's location helpers. */
object LocationUtils {
    /** Walking directions to a point in the maps app (OrderUtils builds the link). */
    @JvmStatic
    fun createWalkingDirectionsUri(lat: Double, lon: Double): Uri = OrderUtils.createWalkingDirectionsUri(lat, lon)
}
