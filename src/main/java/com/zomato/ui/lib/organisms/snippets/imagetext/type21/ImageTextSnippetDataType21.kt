package com.zomato.ui.lib.organisms.snippets.imagetext.type21

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType21 : BaseSnippetData(), UniversalRvData
