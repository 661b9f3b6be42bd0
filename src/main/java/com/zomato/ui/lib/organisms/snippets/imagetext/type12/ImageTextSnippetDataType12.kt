package com.zomato.ui.lib.organisms.snippets.imagetext.type12

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType12 : BaseSnippetData(), UniversalRvData
