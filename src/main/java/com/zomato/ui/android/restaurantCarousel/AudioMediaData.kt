package com.zomato.ui.android.restaurantCarousel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An audio clip among a card's media: where it is played from. */
class AudioMediaData(@SerializedName("url") val url: String? = null) : Serializable
