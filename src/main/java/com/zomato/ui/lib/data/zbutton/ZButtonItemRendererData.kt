package com.zomato.ui.lib.data.zbutton

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The list item that shows a [ZButtonItemData], on an optional background colour. */
data class ZButtonItemRendererData(
    val zButtonItemData: ZButtonItemData,
    val bgColor: ColorData? = null
) : UniversalRvData
