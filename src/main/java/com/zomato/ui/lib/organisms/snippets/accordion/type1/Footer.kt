package com.zomato.ui.lib.organisms.snippets.accordion.type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The line under an accordion row, below its separator. */
data class Footer(
    @SerializedName("subtitle1") @Expose val subtitle1: TextData? = null
) : Serializable
