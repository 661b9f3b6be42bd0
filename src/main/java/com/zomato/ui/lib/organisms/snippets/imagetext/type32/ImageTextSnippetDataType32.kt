package com.zomato.ui.lib.organisms.snippets.imagetext.type32

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType32 : BaseSnippetData(), UniversalRvData
