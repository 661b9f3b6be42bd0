package com.zomato.ui.lib.organisms.snippets.imagetext.type23

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType23 : BaseSnippetData(), UniversalRvData
