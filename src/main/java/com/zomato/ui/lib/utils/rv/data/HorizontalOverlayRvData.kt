package com.zomato.ui.lib.utils.rv.data

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData

/** A horizontal rail drawn over a background image. */
class HorizontalOverlayRvData(
    val bgLayout: ImageData?,
    horizontalListItems: List<UniversalRvData>?,
    bgColor: ColorData?
) : HorizontalRvData(horizontalListItems, bgColor)
