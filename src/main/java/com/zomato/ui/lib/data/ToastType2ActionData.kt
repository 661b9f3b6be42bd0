package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A toast that an action asks to show (e.g. after a toggle): its title and subtitle. */
class ToastType2ActionData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
) : Serializable

/** The payload that rebinds a toggle button with the toast its toggle asks for. */
data class ToggleToastPayload(val toastData: ToastType2ActionData, val toggleId: String, val sourceId: String)
