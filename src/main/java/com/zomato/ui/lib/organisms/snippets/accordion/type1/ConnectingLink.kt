package com.zomato.ui.lib.organisms.snippets.accordion.type1

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/** The line joining one timeline entry to the next: "dash" or solid, its colour and its width in dp. */
data class ConnectingLink(
    @SerializedName("type") val type: String? = null,
    @SerializedName("color") val color: ColorData? = null,
    @SerializedName("width") val width: Int? = null
) : Serializable
