package com.library.zomato.ordering.location.useraddress

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action that updates the order's address to the one predicted for the user: its id and point. */
class PredictedAddressClickActionData(
    @SerializedName("address_id") val addressId: Int? = null,
    @SerializedName("lat") val lat: String? = null,
    @SerializedName("lng") val lng: String? = null
) : Serializable
