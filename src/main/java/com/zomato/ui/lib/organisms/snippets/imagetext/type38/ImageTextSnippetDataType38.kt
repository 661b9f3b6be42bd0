package com.zomato.ui.lib.organisms.snippets.imagetext.type38

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType38 : BaseSnippetData(), UniversalRvData
