package com.zomato.ui.lib.organisms.snippets.imagetext.type31

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType31 : BaseSnippetData(), UniversalRvData
