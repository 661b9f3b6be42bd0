package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The colours of a menu's parts, as the restaurant's menu sets them. */
class MenuColorConfig(
    @SerializedName("section_header") val sectionHeaderColorConfig: HeaderColorConfig? = null,
    @SerializedName("filter_search") val filterSearchColorConfig: SearchBottomSheetColorConfig? = null,
    @SerializedName("search_bottom_sheet") val searchBottomSheetColorConfig: SearchBottomSheetColorConfig? = null,
    /** A dish row's background, and the order-mode switch's colour. */
    @SerializedName("menu_item") val menuItemColorConfig: com.zomato.ui.lib.data.ColorData? = null,
    @SerializedName("switch") val switchColorConfig: com.zomato.ui.lib.data.ColorData? = null,
    /** The tab page's background, and the customisation sheet's header colours. */
    @SerializedName("page_bg_color") val pageBgColor: com.zomato.ui.lib.data.ColorData? = null,
    @SerializedName("customisation_bottom_sheet") val customisationBottomSheetColorConfig: HeaderColorConfig? = null,
) : Serializable
