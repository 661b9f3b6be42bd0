package com.zomato.ui.lib.utils.rv.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A title row (also a screen's title, as the server sends it). */
class TitleRvData(@SerializedName("title") var titleData: TextData? = null,
                  @SerializedName("subtitle") var subtitleData: TextData? = null,
                  /** The row's button, the text size of its title, and its margins. */
                  var actionCtaData: com.zomato.ui.lib.data.button.ButtonData? = null, var titleSize: com.zomato.ui.lib.data.text.ZTextData? = null) : BaseSnippetData(), UniversalRvData {
    var layoutConfigData: com.zomato.ui.lib.data.config.LayoutConfigData? = null
}
