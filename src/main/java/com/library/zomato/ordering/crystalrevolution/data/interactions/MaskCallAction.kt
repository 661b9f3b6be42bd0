/*
 * Gson model for a masked call: a phone number and, from type, whether the call goes to the rider
 * or the restaurant.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MaskCallAction (
        @Expose
        @SerializedName("number")
        val number: String?,

        @Expose
        @SerializedName("type")
        val maskCallType : MaskCallType?

) : Serializable
