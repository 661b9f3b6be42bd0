package com.zomato.ui.lib.organisms.snippets.imagetext.v2type10

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType10 : BaseSnippetData(), UniversalRvData {
    /** What a tap on the snippet does, and its button at the right. */
    var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
    var rightButton: com.zomato.ui.lib.data.button.ButtonData? = null
}
