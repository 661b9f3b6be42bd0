package com.zomato.ui.lib.data.listing

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** One line of subtitles shown side by side; lines stack vertically. */
data class VerticalSubtitleListingData(
    @SerializedName("horizontal_subtitles") var horizontalSubtitles: List<TextData?>? = null
) : Serializable
