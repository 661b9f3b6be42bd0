package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A popup the cart shows from its answer: image, texts and buttons. */
class CustomCartPopupData(
    @SerializedName("image") val image: ImageData? = null,
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("buttons") val buttons: List<ButtonData>? = null
) : Serializable

/** A plain popup: title, message and its button. */
class GenericPopupData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("message") val message: TextData? = null,
    @SerializedName("button") val button: ButtonData? = null
) : Serializable
