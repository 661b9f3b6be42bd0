package com.zomato.ui.lib.utils.rv.data

import com.zomato.ui.lib.data.ColorData

/** A horizontal rail inside a list: its items and background. */
open class HorizontalRvData(
    var horizontalListItems: List<UniversalRvData>? = null,
    val bgColor: ColorData? = null
) : UniversalRvData, ListTypeData {
    override var listType: String? = null
}
