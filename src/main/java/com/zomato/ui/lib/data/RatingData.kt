package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A star rating: its value, the text beside it (a count or label) and the tag colour behind it. */
data class RatingData(
    @SerializedName("value") var value: Double? = null,
    @SerializedName("tag_text") var tagText: TextData? = null,
    @SerializedName("show_rating_text") var shouldShowRatingText: Boolean? = null,
    @SerializedName("bg_color") var tagColorData: ColorData? = null
) : Serializable
