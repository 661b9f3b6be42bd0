package com.zomato.library.edition.options

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The popup that asks for the device's location before a KYC step. */
data class EditionRequestLocationModel(
    @Expose @SerializedName("title") val titleData: TextData? = null,
    @Expose @SerializedName("image") val imageData: ImageData? = null
) : Serializable
