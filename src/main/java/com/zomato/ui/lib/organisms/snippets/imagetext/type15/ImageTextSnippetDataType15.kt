package com.zomato.ui.lib.organisms.snippets.imagetext.type15

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType15 : BaseSnippetData(), UniversalRvData
