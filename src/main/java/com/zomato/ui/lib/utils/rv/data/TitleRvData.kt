package com.zomato.ui.lib.utils.rv.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A title row (also a screen's title, as the server sends it). */
class TitleRvData(@SerializedName("title") var titleData: TextData? = null) : BaseSnippetData(), UniversalRvData
