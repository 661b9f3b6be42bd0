package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in user, as the addresses answer carries it: the saved addresses, and how many show at first. */
class User(
    @SerializedName("addresses") private val addresses: List<UserAddress> = emptyList(),
    @SerializedName("no_of_addr_shown_initially") private val noOfAddrShownInitially: Int = 0
) : Serializable {
    fun getAddresses(): List<UserAddress> = addresses

    fun getNoOfAddrShownInitially(): Int = noOfAddrShownInitially
}
