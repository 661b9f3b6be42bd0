/*
 * Gson model for the cart's payment failure content: an image, title, subtitle and button list,
 * each optional.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * Unlike the other fields, message has no SerializedName or Expose annotation, so how it maps
 * depends on the Gson instance's settings.
 */
data class CartPaymentFailureData(
        val message: String? = null,
        @SerializedName("image")
        @Expose
        val image: ImageData? = null,
        @SerializedName("title")
        @Expose
        val title: TextData? = null,
        @SerializedName("subtitle1")
        @Expose
        val subtitle1: TextData? = null,
        @SerializedName("buttons")
        @Expose
        val buttonData: ButtonList? = null
) : Serializable
