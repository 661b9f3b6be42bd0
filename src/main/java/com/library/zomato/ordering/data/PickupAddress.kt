package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.commons.ZLatLng
import java.io.Serializable

/** Where a pickup order is collected, with the point that walking directions lead to. */
class PickupAddress(@SerializedName("pickup_direction") val pickupDirection: PickupDirection? = null) : Serializable {
    class PickupDirection(@SerializedName("location") val location: ZLatLng) : Serializable
}
