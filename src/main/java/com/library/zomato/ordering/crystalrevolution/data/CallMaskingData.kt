package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.interactions.MaskCallType
import java.io.Serializable

/**
 * The reply to a call request: a masked number to dial when the server gives one, else the
 * default number and call type to call directly.
 */
data class CallMaskingData(
    @SerializedName("call_masking_data") val callMaskingData: MaskedNumberData? = null,
    @SerializedName("default_number") val defaultNumber: String? = null,
    @SerializedName("type") val maskCallType: MaskCallType? = null
) : Serializable {
    data class MaskedNumberData(@SerializedName("masked_number") val maskedNumber: String? = null) : Serializable
}
