package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/** A menu section header's colours (background, title, separator); null keeps the views' own. */
data class HeaderColorConfig(
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("title_text_color")
    @Expose
    val titleTextColor: ColorData? = null,
    @SerializedName("separator_color")
    @Expose
    val separatorColor: ColorData? = null,
    @SerializedName("icon_color")
    @Expose
    val iconColor: ColorData? = null
) : Serializable
