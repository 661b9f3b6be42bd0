package com.library.zomato.ordering.data.kyc

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action that opens the identity check before checkout: which check, and the params to post back. */
class OpenKycFlowActionData(
    @SerializedName("kyc_type") val kycVerificationType: String? = null,
    @SerializedName("postback_params") val postBodyParams: String? = null
) : Serializable
