package com.zomato.ui.lib.organisms.snippets.imagetext.type4

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType4 : BaseSnippetData(), UniversalRvData
