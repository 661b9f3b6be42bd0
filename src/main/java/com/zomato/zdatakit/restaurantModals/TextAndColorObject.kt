package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A text and the colour (a colour string) it is shown in. */
class TextAndColorObject(
    @SerializedName("text") @Expose val text: String? = null,
    @SerializedName("color") @Expose val color: String? = null
) : Serializable
