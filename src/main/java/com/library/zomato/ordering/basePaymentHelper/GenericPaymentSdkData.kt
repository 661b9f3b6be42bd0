package com.library.zomato.ordering.basePaymentHelper

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payment SDK's data that a cart page's reply carries; priceText is the amount shown. */
open class GenericPaymentSdkData(
    @SerializedName("price_text") val priceText: String? = null,
    @SerializedName("user_details") val userDetails: GenericPaymentSdkUserModel? = null,
    @SerializedName("cart_buttons_data") val cartButtonsData: CartButtonsData? = null
) : Serializable {
    /** What the cart's button asks before paying. */
    class CartButtonsData(@SerializedName("confirmation_data") val confirmationData: com.library.zomato.ordering.menucart.CartButtonConfirmationData? = null) : Serializable
}
