package com.zomato.ui.lib.data.action

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A success action's data: the page types of the sub-tabs whose lists are to load again. */
data class RefreshSubTabsData(
    @SerializedName("ids") val ids: List<String>? = null
) : Serializable
