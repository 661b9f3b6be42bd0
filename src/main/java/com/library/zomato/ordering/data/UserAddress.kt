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
    /** The address's name (Home), its text, its delivery area, and whether the restaurant delivers there and a pin is asked. */
    @SerializedName("alias") val alias: String? = null,
    @SerializedName("address_text") val addressText: String? = null,
    @SerializedName("delivery_subzone_name") val deliverySubzoneName: String? = null,
    @SerializedName("is_restaurant_delivers") var isRestaurantDelivers: Boolean = true,
    @SerializedName("is_pin_required") val isPinRequired: Boolean = false,
) : Serializable {
    /** An address known by its id and point only (a predicted one). */
    constructor(id: Int, latitude: Double, longitude: Double, placeholder: Int) : this(id, "", "", latitude, longitude)
}
