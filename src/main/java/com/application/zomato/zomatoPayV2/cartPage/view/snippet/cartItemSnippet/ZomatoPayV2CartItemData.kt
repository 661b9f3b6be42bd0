package com.application.zomato.zomatoPayV2.cartPage.view.snippet.cartItemSnippet

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData

/** A bill line of the cart (title, subtitles, icon or image, a button and what its success does). */
data class ZomatoPayV2CartItemData(
    override val id: String?,
    val comparisonHash: String?,
    val title: ZTextData?,
    val subtitle: ZTextData?,
    val subtitle2: ZTextData?,
    val icon: ZIconData?,
    val image: ZImageData?,
    val button: ButtonData?,
    val successAction: ActionItemData?,
    override var showShimmer: Boolean = false,
    override val spacingConfiguration: SpacingConfiguration? = null
) : UniversalRvData, IdentifiableItem, ShimmerState, SpacingConfigurationHolder
