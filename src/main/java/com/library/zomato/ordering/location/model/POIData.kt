package com.library.zomato.ordering.location.model

import com.google.gson.annotations.SerializedName
import com.zomato.commons.ZLatLng
import java.io.Serializable

/** A point of interest near a place on the map: its name and position. */
class POIData(
    @SerializedName("name") val name: String? = null,
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0
) : Serializable {
    val latLng: ZLatLng get() = ZLatLng(latitude, longitude)
}
