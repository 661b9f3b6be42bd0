package com.zomato.ui.lib.organisms.snippets.imagetext.type35

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType35 : BaseSnippetData(), UniversalRvData
