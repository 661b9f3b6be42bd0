package com.zomato.ui.lib.data.video

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A video played from the network: its URL and its still. */
class NetworkVideoData(
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null
) : Serializable
