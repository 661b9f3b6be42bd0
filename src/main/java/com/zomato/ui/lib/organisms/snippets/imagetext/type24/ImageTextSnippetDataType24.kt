package com.zomato.ui.lib.organisms.snippets.imagetext.type24

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A dismissable card: its title and subtitle. */
class ImageTextSnippetDataType24(
    @SerializedName("title") override val titleData: TextData? = null,
    @SerializedName("subtitle") override val subtitleData: TextData? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("click_action") val clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : BaseSnippetData(), UniversalRvData, TitleDataProvider, SubtitleDataProvider
