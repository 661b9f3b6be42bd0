package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A text and its colour (a colour string such as "#1C1C1C"). */
class TextAndColorObject(
    @SerializedName("text") val text: String? = null,
    @SerializedName("color") val color: String? = null
) : Serializable
