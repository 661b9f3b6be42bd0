package com.zomato.ui.lib.organisms.snippets.imagetext.type7

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType7 : BaseSnippetData(), UniversalRvData
