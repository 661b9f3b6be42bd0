package com.library.zomato.ordering.crystal.network.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.basePaymentHelper.GenericPaymentSdkData
import com.library.zomato.ordering.data.RiderDetails
import com.library.zomato.ordering.data.tips.RunnrTip
import java.io.Serializable

/** The backend's answer to the tip cart: the tip offered, the rider, and the payment's data. */
data class TipsCartResponse(
    @SerializedName("runnr_tip") val runnrTip: RunnrTip? = null,
    @SerializedName("rider_details") val riderDetails: RiderDetails? = null,
    @SerializedName("payments_data") val paymentsData: GenericPaymentSdkData? = null
) : Serializable
