package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One of the user's running orders in the page's order switcher; the last one has no separator. */
data class ActiveOrder(
    @SerializedName("order_details") val orderDetails: OrderDetails? = null,
    @SerializedName("show_separator") var showSeparator: Boolean? = null
) : Serializable
