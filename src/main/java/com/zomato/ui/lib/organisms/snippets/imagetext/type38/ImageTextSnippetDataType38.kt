package com.zomato.ui.lib.organisms.snippets.imagetext.type38

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType38 : BaseSnippetData(), UniversalRvData {
    /** What the snippet stands for on its page (a menu's dish row: its MenuItemData). */
    var additionalParams: Any? = null
}
