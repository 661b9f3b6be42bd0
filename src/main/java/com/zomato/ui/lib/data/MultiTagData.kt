package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A row of tags shown side by side. */
data class MultiTagData(
    @SerializedName("tags") var tagDataList: List<TagData>? = null
) : Serializable
