/*
 * Turns the share snippet's network model into a display model. fromNetworkData wraps each
 * TextData in a ZTextData, moves the title's prefix icon into its own field, then hands the
 * network object to the tracking helper; spacing can be set later through the mutable
 * spacingConfiguration.
 */
package com.zomato.ui.lib.organisms.snippets.share.type1

import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * subTitle, code and the three bottom subtitles are non-null even when the network fields are
 * null, because fromNetworkData always passes them a createWithDefaults result.
 */
open class ZShareSnippetDataType1(
    val titleIconStart: ZIconData? = null,
    val title: ZTextData? = null,
    val subTitle: ZTextData,
    val code: ZTextData,
    val copy: ZTextData?,
    val bottomSubtitle1: ZTextData,
    val bottomSubtitle2: ZTextData,
    val bottomSubtitle3: ZTextData,
    val buttonData: ButtonData?,
    val shareText: String?,
    override var spacingConfiguration: SpacingConfiguration? = null
) : BaseTrackingData(), UniversalRvData, SpacingConfigurationHolder {

    companion object {

        fun fromNetworkData(networkData: ShareSnippetDataType1): ZShareSnippetDataType1 {
            // The icon must be read before the title is built, since the next step clears
            // prefixIcon on this same TextData.
            val titleIconStart = networkData.titleData?.prefixIcon?.let { ZIconData.create(it) }
            // The prefix icon is shown as titleIconStart, so the title itself drops it
            val title = networkData.titleData?.let {
                // This changes the network object itself, so converting the same
                // ShareSnippetDataType1 a second time gives no titleIconStart.
                it.prefixIcon = null
                ZTextData.Companion.createWithDefaults(
                    26,
                    networkData.titleData,
                )
            }
            // Arguments are positional and must follow constructor order: subtitle2, subtitle3 and
            // subtitle4 become bottomSubtitle1 to 3, and spacingConfiguration is left out, so it
            // stays null.
            val item = ZShareSnippetDataType1(
                titleIconStart,
                title,
                ZTextData.Companion.createWithDefaults(
                    15,
                    networkData.subtitleData,
                ),
                ZTextData.Companion.createWithDefaults(
                    35,
                    networkData.code,
                ),
                ZTextData.Companion.createWithDefaults(
                    13,
                    networkData.copy,
                ),
                ZTextData.Companion.createWithDefaults(
                    13,
                    networkData.subtitle2Data,
                ),
                ZTextData.Companion.createWithDefaults(
                    13,
                    networkData.subtitle3Data,
                ),
                ZTextData.Companion.createWithDefaults(
                    12,
                    networkData.subtitle4Data,
                ),
                networkData.buttonData,
                networkData.shareText
            )
            // Runs after construction so the tracking data lands on the finished item.
            item.extractAndSaveBaseTrackingData(networkData)
            return item
        }
    }
}
