package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A popup that the backend attaches to a cart row or promo: its texts, buttons and kind. */
data class PopupObject(
    @SerializedName("title") val title: String? = null,
    @SerializedName("message") val msg: String? = null,
    @SerializedName("button_label") val btnLabel: String? = null,
    @SerializedName("cancel_button_label") val cancelBtnLabel: String? = null,
    @SerializedName("type") val type: String? = null
) : Serializable
