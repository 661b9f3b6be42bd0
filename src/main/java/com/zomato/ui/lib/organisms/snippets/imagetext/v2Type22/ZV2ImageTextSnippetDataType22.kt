/*
 * Builds the display model for a type-22 image-text snippet out of a V2ImageTextSnippetDataType22
 * payload. The companion factory fromV2Data sends most raw fields through the matching Z*Data
 * factory, each with a fixed numeric code and, for some, a default color resource. It passes
 * rating, click action and span config through unchanged and attaches the margin config the caller
 * supplies. Tracking data is copied from the source onto the built snippet last. The class
 * implements the recycler-data, spacing and span-holder interfaces.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2Type22

import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.stepper.ZStepperData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTagData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfig
import com.zomato.ui.lib.organisms.snippets.pancake.ZPancakeData
import com.zomato.ui.lib.snippets.RatingSnippetItemData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import ui.kit.base.lib.atom.data.interfaces.SpacingProvider
import ui.kit.base.lib.snippets.helper.SpanLayoutConfigHolder

/**
 * Every display field defaults to null. spanLayoutConfig has no default and must always be passed,
 * and marginLayoutConfig defaults to a fresh LayoutConfigData. spanLayoutConfig and
 * marginLayoutConfig are var, so either can be reassigned after construction.
 */
data class ZV2ImageTextSnippetDataType22(
    val iconData: ZIconData? = null,
    val tagData: ZTagData? = null,
    val imageData: ZImageData? = null,
    val titleData: ZTextData? = null,
    val subtitleData: ZTextData? = null,
    val subtitle2Data: ZTextData? = null,
    val subtitle3Data: ZTextData? = null,
    val subtitle4Data: ZTextData? = null,
    val subtitle5Data: ZTextData? = null,
    val ratingData: RatingSnippetItemData? = null,
    val stepperData: ZStepperData? = null,
    val pancakeData: ZPancakeData? = null,
    val clickAction: ActionItemData? = null,
    override val spacingConfiguration: SpacingConfiguration? = null,
    override var spanLayoutConfig: SpanLayoutConfig?,
    var marginLayoutConfig: LayoutConfigData = LayoutConfigData()
) : BaseSnippetData(), UniversalRvData, SpacingProvider, SpacingConfigurationHolder, SpanLayoutConfigHolder {

    /**
     * fromV2Data is the only factory shown for turning raw V2 data into this model.
     */
    companion object {

        /**
         * iconData is converted only when the source icon is non-null, through let. Every other
         * source field goes to its factory even when null, so null handling is left to those
         * factories. subtitle4Data is the only subtitle built without a defaultTextColor.
         */
        fun fromV2Data(data: V2ImageTextSnippetDataType22, marginLayoutConfig: LayoutConfigData): ZV2ImageTextSnippetDataType22 {
            // spacingConfiguration is set to null whatever the source holds, so snippets built
            // here carry no spacing configuration of their own.
            val snippet = ZV2ImageTextSnippetDataType22(
                iconData = data.iconData?.let { ZIconData.create(it) },
                tagData = ZTagData.createFromTagData(data.tagData, tagColorRes = R.color.sushi_white, tagType = 2),
                imageData = ZImageData.createFromImageData(data.imageData, bgColorRes = R.color.sushi_grey_100),
                titleData = ZTextData.createWithDefaults(35, data.titleData),
                subtitleData = ZTextData.createWithDefaults(
                    21, data.subtitleData,
                    defaultTextColor = R.color.sushi_grey_500
                ),
                subtitle2Data = ZTextData.createWithDefaults(
                    22, data.subtitle2Data,
                    defaultTextColor = R.color.sushi_grey_800
                ),
                subtitle3Data = ZTextData.createWithDefaults(
                    21, data.subtitle3Data,
                    defaultTextColor = R.color.sushi_grey_700
                ),
                subtitle4Data = ZTextData.createWithDefaults(
                    23, data.subtitle4Data
                ),
                subtitle5Data = ZTextData.createWithDefaults(
                    22, data.subtitle5Data,
                    defaultTextColor = R.color.sushi_grey_700
                ),
                ratingData = data.ratingData,
                stepperData = ZStepperData.createFromStepperData(
                    data.stepperData
                ),
                pancakeData = ZPancakeData.createFromPancakeData(data.pancakeData),
                clickAction = data.clickAction,
                spacingConfiguration = null,
                spanLayoutConfig = data.spanLayoutConfig,
                marginLayoutConfig = marginLayoutConfig
            )
            // This call needs the built instance, so it has to follow construction. Without it,
            // the returned snippet would lack the source's base tracking data.
            snippet.extractAndSaveBaseTrackingData(data)
            return snippet
        }
    }
}
