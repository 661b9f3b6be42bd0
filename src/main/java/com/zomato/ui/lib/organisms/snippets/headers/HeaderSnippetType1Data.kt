package com.zomato.ui.lib.organisms.snippets.headers

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.interfaces.SubtitleDataProvider
import com.zomato.ui.lib.data.interfaces.TitleDataProvider
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData

/** A page's header: its title (also the collapsed bar's), subtitle, a bottom button and buttons at its right. */
class HeaderSnippetType1Data(
    @SerializedName("title") override val titleData: TextData? = null,
    @SerializedName("subtitle") override val subtitleData: TextData? = null,
    @SerializedName("bottom_button") val bottomButton: ButtonData? = null,
    @SerializedName("right_buttons") val rightButtons: List<ButtonData>? = null
) : BaseSnippetData(), TitleDataProvider, SubtitleDataProvider
