package com.zomato.ui.lib.organisms.snippets.imagetext.type6

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType6 : BaseSnippetData(), UniversalRvData
