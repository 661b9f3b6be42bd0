package com.library.zomato.ordering.searchv14.goldtoggle

import com.google.gson.annotations.SerializedName

/** The gold toggle floating over the home tabs. */
class ToggleData(@SerializedName("title") val title: String? = null, @SerializedName("is_enabled") val isEnabled: Boolean? = null,
                 @SerializedName("is_selected") val isSelected: Boolean? = null)
