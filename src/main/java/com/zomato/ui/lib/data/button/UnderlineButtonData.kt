package com.zomato.ui.lib.data.button

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How a text button is underlined: "dashed" or solid. */
data class UnderlineButtonData(
    @SerializedName("type") var type: String? = null
) : Serializable
