package com.zomato.ui.lib.organisms.snippets.imagetext.type24

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType24 : BaseSnippetData(), UniversalRvData
