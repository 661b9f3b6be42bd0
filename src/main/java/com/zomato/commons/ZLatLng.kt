/*
 * Holds a coordinate pair and converts it to and from the maps library's LatLng; latLng() returns
 * the same as toLatLng().
 */
package com.zomato.commons

import com.google.android.gms.maps.model.LatLng

/** A latitude and longitude pair. */
data class ZLatLng(val latitude: Double, val longitude: Double) {
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)

    fun toLatLng(): LatLng = LatLng(latitude, longitude)

    fun latLng(): LatLng = toLatLng()
}
