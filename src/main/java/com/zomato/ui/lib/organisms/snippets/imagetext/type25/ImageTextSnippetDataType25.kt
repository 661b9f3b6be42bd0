package com.zomato.ui.lib.organisms.snippets.imagetext.type25

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType25 : BaseSnippetData(), UniversalRvData
