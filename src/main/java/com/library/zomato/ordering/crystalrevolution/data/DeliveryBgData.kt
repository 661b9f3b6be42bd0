package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The background the order tracking page shows in place of a map; anchorHeight is the sheet's collapsed share. */
data class DeliveryBgData(
    @SerializedName("anchor_height") val anchorHeight: Double? = null
) : Serializable
