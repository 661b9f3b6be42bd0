package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The payload of a "show_toast" action: the text the toast shows. */
data class ToastActionData(
    @SerializedName("message") var message: TextData? = null
) : Serializable
