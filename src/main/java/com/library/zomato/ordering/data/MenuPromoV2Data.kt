package com.library.zomato.ordering.data

import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A promo tile on the menu: its tag (title, subtitle, colours, tap action), the promo and its place. */
data class MenuPromoV2Data(
    val tagData: TagData,
    val promo: OrderPromo,
    val index: Int,
    val layoutConfigData: LayoutConfigData? = null
) : UniversalRvData
