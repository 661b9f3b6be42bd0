package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The backend's list of cart dishes that can't be had now, each in a container (the backend wraps
 * every list entry in one).
 */
data class NonAvailableOrderItem(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("quantity") val quantity: Int = 0
) : Serializable {
    data class Container(@SerializedName("item") val item: NonAvailableOrderItem) : Serializable
}
