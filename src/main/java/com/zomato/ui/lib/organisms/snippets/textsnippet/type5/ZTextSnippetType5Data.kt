package com.zomato.ui.lib.organisms.snippets.textsnippet.type5

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A text snippet of the fifth style as the server sends it: a title and the text under it. */
class TextSnippetType5Data(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: TextData? = null
) : Serializable

/** A title and subtitle row. */
class ZTextSnippetType5Data(val title: ZTextData, val subtitle: ZTextData) : UniversalRvData, SpacingConfigurationHolder, Serializable {
    override var spacingConfiguration: SpacingConfiguration? = null

    companion object {
        fun create(data: TextSnippetType5Data): ZTextSnippetType5Data =
            ZTextSnippetType5Data(ZTextData.createWithDefaults(24, data.titleData), ZTextData.createWithDefaults(13, data.subtitleData))
    }
}
