package com.library.zomato.ordering.crystalrevolution.data.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** One instruction that the user chose or typed, as it is sent to the server. */
data class InstructionData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("value") val value: String? = null
) : Serializable
