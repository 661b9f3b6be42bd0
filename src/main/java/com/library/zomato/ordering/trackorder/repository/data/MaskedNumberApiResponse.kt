package com.library.zomato.ordering.trackorder.repository.data

import com.google.gson.annotations.SerializedName

/** The backend's masked number for a call about an order (null when it gave none). */
class MaskedNumberApiResponse(@SerializedName("call_masking_data") val callMaskingData: Data? = null) {
    val maskedNumber: String? get() = callMaskingData?.maskedNumber

    class Data(@SerializedName("masked_number") val maskedNumber: String? = null)
}
