/*
 * Holds the share snippet as Gson parses it from JSON: a title, up to four subtitles, a code with
 * its copy label, a button and the raw text to share. ZShareSnippetDataType1.fromNetworkData reads
 * this to build the display model.
 */
package com.zomato.ui.lib.organisms.snippets.share.type1

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

import com.zomato.ui.lib.data.interfaces.TitleSubtitlesDataProvider

class ShareSnippetDataType1(
    @Expose @SerializedName("title")override val titleData: TextData? = null,
    @Expose @SerializedName("subtitle")override val subtitleData: TextData? = null,
    @Expose @SerializedName("code")val code: TextData? = null,
    @Expose @SerializedName("copy_label")val copy: TextData? = null,
    @Expose @SerializedName("button")val buttonData: ButtonData? = null,
    @Expose @SerializedName("share_text")val shareText: String? = null,
    @Expose @SerializedName("subtitle2")override val subtitle2Data: TextData? = null,
    @Expose @SerializedName("subtitle3")override val subtitle3Data: TextData? = null,
    @Expose @SerializedName("subtitle4")override val subtitle4Data: TextData? = null,
    override val spacingConfiguration: SpacingConfiguration? = null): BaseSnippetData(), UniversalRvData, SpacingConfigurationHolder, TitleSubtitlesDataProvider
