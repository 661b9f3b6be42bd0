package com.library.zomato.ordering.zStories.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.zStories.IZStoryPageTypeData
import java.io.Serializable

/** A story page of an image with a title and a subtitle. */
class ZStoryType1Data(
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
) : IZStoryPageTypeData, Serializable
