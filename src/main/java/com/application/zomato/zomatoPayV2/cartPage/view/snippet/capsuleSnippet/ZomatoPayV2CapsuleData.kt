package com.application.zomato.zomatoPayV2.cartPage.view.snippet.capsuleSnippet

import app.lornevio.models.ShimmerState
import com.zomato.ui.lib.data.interfaces.IdentifiableItem
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import uikit.data.capsule.CapsuleInputData

/** The row where the user types the bill's amount (its capsule), with the currency's comma style. */
data class ZomatoPayV2CapsuleData(
    override val id: String?,
    val comparisonHash: String?,
    val title: ZTextData?,
    val subtitle: ZTextData?,
    val icon: ZIconData?,
    val image: ZImageData?,
    val capsuleInput: CapsuleInputData?,
    val currencyCommaType: Int?,
    val clickActionData: ActionItemData?,
    override var showShimmer: Boolean = false,
    override val spacingConfiguration: SpacingConfiguration? = null
) : UniversalRvData, IdentifiableItem, ShimmerState, SpacingConfigurationHolder
