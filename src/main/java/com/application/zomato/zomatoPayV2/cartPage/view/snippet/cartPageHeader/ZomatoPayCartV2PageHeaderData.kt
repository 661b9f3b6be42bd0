package com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartPageHeader

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData

/** The pay-at-restaurant cart's header row: title, image over its background, and a button. */
data class ZomatoPayCartV2PageHeaderData(
    override val id: String?,
    val comparisonHash: String?,
    val title: ZTextData?,
    val image: ZImageData?,
    val bgImage: ZImageData?,
    val button: ButtonData?,
    val layoutConfigData: LayoutConfigData?,
    override val spacingConfiguration: SpacingConfiguration?,
    override var showShimmer: Boolean = false
) : UniversalRvData, IdentifiableItem, ShimmerState, SpacingConfigurationHolder
