package com.zomato.ui.lib.data.button

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A two-state button of a snippet (a bookmark): the item it toggles, its source and its state. */
data class ToggleButtonData(
    @SerializedName("id") val id: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("is_selected") var isSelected: Boolean = false
) : Serializable
