/*
 * Gson model holding the optional text color for a rating, read from the "text_color" key.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

data class RatingColorConfig(
    @SerializedName("text_color")
    @Expose
    val textColor: ColorData? = null
) : Serializable
