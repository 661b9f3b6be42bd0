package com.application.zomato.zomatoPayV2.cartPage.view.snippet.infoData

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData

/** An information row on a coloured background; its bottom line runs end to end when [isEndToEndSeparator]. */
data class ZomatoPayV2CartInfoData(
    override val id: String?,
    val comparisonHash: String?,
    val title: ZTextData?,
    val bgColor: ZColorData?,
    val isEndToEndSeparator: Boolean,
    val layoutConfigData: LayoutConfigData?,
    override var showShimmer: Boolean = false
) : UniversalRvData, IdentifiableItem, ShimmerState
