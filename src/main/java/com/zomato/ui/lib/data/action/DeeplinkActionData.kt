package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** An action that opens a screen of the app by its link. */
data class DeeplinkActionData(@SerializedName("url") var url: String? = null) : Serializable
