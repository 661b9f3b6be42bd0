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
    /** Whether the phone is verified, and its country (code and id). */
    @SerializedName("is_phone_verified") val isPhoneVerified: Boolean = false,
    @SerializedName("phone_country_code") val phoneCountryCode: String? = null,
    @SerializedName("phone_country_id") val phoneCountryId: Int? = null,
) : Serializable {
    fun getAddresses(): List<UserAddress> = addresses

    fun getNoOfAddrShownInitially(): Int = noOfAddrShownInitially
}
