package com.library.zomato.ordering.basePaymentHelper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payment SDK's view of the paying user: phone (verified: 1), name and country. */
class GenericPaymentSdkUserModel(
    @SerializedName("country_id") val countryID: Int? = null,
    @SerializedName("country_isd_code") val countryISDCode: String? = null,
    @SerializedName("phone") val phoneNumber: String? = null,
    @SerializedName("phone_verified") val isPhoneVerified: Int? = null,
    @SerializedName("name") val userName: String? = null
) : Serializable
