package com.zomato.ui.lib.organisms.snippets.textsnippet.type6

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZTextSnippetType6Data : BaseSnippetData(), UniversalRvData {
    /** Whether the text shows whole; a tap on it flips this. */
    @SerializedName("is_expanded")
    var isExpanded: Boolean = false
}
