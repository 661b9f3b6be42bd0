package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The user's own rating of a dish from an earlier order: its value and text. */
data class PreviousRatingData(
    @SerializedName("rating") val rating: Double? = null,
    @SerializedName("rating_text") val ratingText: TextData? = null
) : Serializable
