package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The cart's header as the backend sends it (in place of the location row): texts, icon, button, background. */
class CartHeaderInfo(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("subtitle2") val subtitle2: TextData? = null,
    @SerializedName("icon") val icon: IconData? = null,
    @SerializedName("button") val button: ButtonData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null
) : Serializable
