package com.zomato.ui.lib.organisms.snippets.imagetext.type22

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType22 : BaseSnippetData(), UniversalRvData
