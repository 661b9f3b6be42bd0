package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The rider that a tip goes to, as the tip cart's answer names them. */
data class RiderDetails(
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null
) : Serializable
