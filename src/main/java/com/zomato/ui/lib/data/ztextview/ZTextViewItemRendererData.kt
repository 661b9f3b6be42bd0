package com.zomato.ui.lib.data.ztextview

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The list item that shows a [ZTextViewItemData], on an optional background colour. */
data class ZTextViewItemRendererData(
    val zTextViewItemData: ZTextViewItemData,
    val bgColor: ColorData? = null,
    /** The columns the row spans in a grid list. */
    val spanCount: Int = 1
) : UniversalRvData, com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder {
    override var spacingConfiguration: com.zomato.ui.lib.utils.rv.data.SpacingConfiguration? = null
}
