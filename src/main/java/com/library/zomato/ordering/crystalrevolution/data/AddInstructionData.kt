package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The delivery instruction that the user types on the order page. */
data class AddInstructionData(
    @SerializedName("instruction_text") var instructionText: String? = null
) : Serializable
