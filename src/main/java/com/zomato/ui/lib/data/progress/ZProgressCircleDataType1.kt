/*
 * Converts a ProgressCircleDataType1 into list snippet data. Card, ribbon and footer pass through
 * unchanged, the title and subtitle are rebuilt as ZTextData through createWithDefaults, and an
 * optional progress block becomes a ZProgressCircleModel. The spacing, visible-card and
 * span-layout properties are mutable, start null and are not set by convert, so they can only be
 * given values after conversion.
 */
package com.zomato.ui.lib.data.progress

import com.zomato.ui.lib.data.ContainerViewData
import com.zomato.ui.lib.data.RibbonData
import com.zomato.ui.lib.data.TitleBackgroundModel
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import ui.kit.base.lib.atom.data.interfaces.SpacingProvider
import ui.kit.base.lib.atom.data.interfaces.VisibleCardsHolder
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

data class ZProgressCircleDataType1(
        val cardDetailData: ContainerViewData?,
        val ribbonData: RibbonData?,
        val titleData: ZTextData,
        val subTitleData: ZTextData,
        val footerData: TitleBackgroundModel?,
        val progressData: ZProgressCircleModel?,
        override var spacingConfiguration: SpacingConfiguration? = null,
        override var visibleCards: Float? = null,
        override var spanLayoutConfig: SpanLayoutConfig? = null
) : BaseSnippetData(),
        UniversalRvData,
        SpacingProvider,
        SpacingConfigurationHolder,
        VisibleCardsHolder,
        SpanLayoutConfigHolder {

    companion object {
        fun convert(data: ProgressCircleDataType1): ZProgressCircleDataType1 {
            // All four texts built here, these two and the progress title and subtitle below, pass
            // the same first argument 13 to createWithDefaults, so changing it means editing all
            // four calls.
            val titleData = ZTextData.createWithDefaults(13, data.titleData)
            val subTitleData = ZTextData.createWithDefaults(13, data.subtitleData)
            return ZProgressCircleDataType1(
                cardDetailData = data.cardDetailData,
                ribbonData = data.ribbonData,
                titleData = titleData,
                subTitleData = subTitleData,
                footerData = data.footerData,
                progressData = data.progress?.let {
                    // Built only when data.progress is non-null, otherwise progressData stays
                    // null; progressValue and both colors are copied without any range or null
                    // check.
                    ZProgressCircleModel(
                            progressValue = it.progressValue,
                            titleData = ZTextData.createWithDefaults(13, it.titleData),
                            subTitleData = ZTextData.createWithDefaults(13, it.subtitleData),
                            activeColor = it.activeColor,
                            inactiveColor = it.inactiveColor
                    )
                }
            )
        }
    }
}
