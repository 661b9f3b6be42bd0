package com.zomato.commons

/** A latitude and longitude pair. */
data class ZLatLng(val latitude: Double, val longitude: Double)
