package com.application.zomato.zomatoPayV2.cartPage.view.snippet.savingSnippet

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZTextData

/** The savings banner of the cart, in its colours. */
data class ZomatoPayV2CartSavingData(
    override val id: String?,
    val comparisonHash: String?,
    val title: ZTextData?,
    val subtitle: ZTextData?,
    val bgColor: ZColorData?,
    val borderColor: ZColorData?,
    val layoutConfigData: LayoutConfigData?,
    override val spacingConfiguration: SpacingConfiguration?,
    override var showShimmer: Boolean = false
) : UniversalRvData, IdentifiableItem, ShimmerState, SpacingConfigurationHolder
