package com.library.zomato.ordering.basePaymentHelper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payment SDK's data that a cart page's reply carries; priceText is the amount shown. */
open class GenericPaymentSdkData(
    @SerializedName("price_text") val priceText: String? = null
) : Serializable
