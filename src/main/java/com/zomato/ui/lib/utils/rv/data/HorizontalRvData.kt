package com.zomato.ui.lib.utils.rv.data

import com.zomato.ui.lib.data.ColorData

/** A horizontal rail inside a list: its items and background. */
open class HorizontalRvData(
    var horizontalListItems: List<UniversalRvData>? = null,
    val bgColor: ColorData? = null,
    /** Whether the rail snaps to an item, where its scroller starts, and whether it scrolls by itself. */
    val snapPositioning: Boolean = true,
    val scrollerPosition: app.ui.snippets.RailScrollerConfig? = null,
    val autoScroll: Boolean = false
) : UniversalRvData, ListTypeData, SpacingConfigurationHolder {
    override var listType: String? = null
    override var spacingConfiguration: SpacingConfiguration? = null
}
