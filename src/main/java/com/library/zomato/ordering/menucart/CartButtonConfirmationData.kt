package com.library.zomato.ordering.menucart

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The confirmation a cart's button asks before the order is placed: its title and message. */
class CartButtonConfirmationData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("message") val message: TextData? = null
) : Serializable
