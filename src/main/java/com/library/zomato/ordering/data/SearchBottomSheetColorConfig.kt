package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/**
 * The colours of the menu's search: the bottom sheet's and the filter row's (background and the
 * search box). Null colours fall back to the views' own.
 */
data class SearchBottomSheetColorConfig(
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("search_color_config")
    @Expose
    val searchColorConfig: SearchColorConfig? = null,
    /** The sheet's header: its background, title and close icon colours. */
    @SerializedName("header_color_config")
    @Expose
    val headerColorConfig: HeaderColorConfig? = null
) : Serializable

/** The search box's colours. */
data class SearchColorConfig(
    @SerializedName("bg_color")
    @Expose
    val bgColor: ColorData? = null,
    @SerializedName("border_color")
    @Expose
    val borderColor: ColorData? = null,
    @SerializedName("icon_color")
    @Expose
    val iconColor: ColorData? = null,
    @SerializedName("text_color")
    @Expose
    val textColor: ColorData? = null
) : Serializable
