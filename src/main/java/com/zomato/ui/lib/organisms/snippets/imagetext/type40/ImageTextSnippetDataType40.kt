package com.zomato.ui.lib.organisms.snippets.imagetext.type40

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType40 : BaseSnippetData(), UniversalRvData
