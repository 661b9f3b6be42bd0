package com.zomato.ui.lib.organisms.snippets.imagetext.type13

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType13 : BaseSnippetData(), UniversalRvData {
    /** What a tap on the snippet does. */
    var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
}
