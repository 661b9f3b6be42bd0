package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.zStories.IZStoryPageTypeData
import java.io.Serializable

/** A story page of a title and a text on a background colour (`#rrggbb`). */
class ZStoryType2Data(
    @SerializedName("title") val title: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("bg_color") val bgColor: String? = null
) : IZStoryPageTypeData, Serializable
