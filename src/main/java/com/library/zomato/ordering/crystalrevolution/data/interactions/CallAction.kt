package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** Calls a number straight away (a contact row's call button). */
data class CallAction(@SerializedName("number") val number: String? = null) : Serializable
