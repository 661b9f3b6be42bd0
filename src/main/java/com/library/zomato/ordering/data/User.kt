package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in user, as the addresses answer and the menu carry it: the saved addresses, how many show at first, membership and the name for deliveries. */
class User(
    @SerializedName("addresses") private val addresses: List<UserAddress> = emptyList(),
    @SerializedName("no_of_addr_shown_initially") private val noOfAddrShownInitially: Int = 0,
    @SerializedName("is_pro_member") val isUserProMember: Boolean = false,
    @SerializedName("delivery_alias") val deliveryAlias: String? = null,
    @SerializedName("phone") val phone: String? = null,
) : Serializable {
    fun getAddresses(): List<UserAddress> = addresses

    fun getNoOfAddrShownInitially(): Int = noOfAddrShownInitially
}
