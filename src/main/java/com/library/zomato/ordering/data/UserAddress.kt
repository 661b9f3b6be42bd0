package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.location.model.ZomatoLocation
import java.io.Serializable

/** A saved address of the user, as the address list shows it. */
class UserAddress(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("display_title") val displayTitle: String = "",
    @SerializedName("display_subtitle") val displaySubtitle: String = "",
    @SerializedName("latitude") val latitude: Double = 0.0,
    @SerializedName("longitude") val longitude: Double = 0.0,
    @SerializedName("place") val place: ZomatoLocation.Place? = null,
) : Serializable
