package com.zomato.ui.lib.organisms.snippets.imagetext.type29

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType29 : BaseSnippetData(), UniversalRvData
