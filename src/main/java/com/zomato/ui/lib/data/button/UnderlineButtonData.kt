package com.zomato.ui.lib.data.button

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** How a text button is underlined: "dashed" or solid, in its colour. */
data class UnderlineButtonData(
    @SerializedName("type") var type: String? = null,
    @SerializedName("color") var color: com.zomato.ui.lib.data.ColorData? = null
) : Serializable
