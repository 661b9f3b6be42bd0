package com.zomato.ui.lib.organisms.snippets.imagetext.type28

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType28 : BaseSnippetData(), UniversalRvData
