package com.library.zomato.ordering.crystal.v4.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An order page action that asks the user to pick a payment method for the amount due. */
data class NextPageDataSelectPaymentMethod(@SerializedName("amount") val amount: Double? = null) : Serializable
