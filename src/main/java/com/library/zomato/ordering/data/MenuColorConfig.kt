package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The colours of a menu's parts, as the restaurant's menu sets them. */
class MenuColorConfig(
    @SerializedName("section_header") val sectionHeaderColorConfig: HeaderColorConfig? = null,
    @SerializedName("filter_search") val filterSearchColorConfig: SearchColorConfig? = null,
) : Serializable
