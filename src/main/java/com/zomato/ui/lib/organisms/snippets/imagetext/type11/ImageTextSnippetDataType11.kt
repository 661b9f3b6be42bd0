package com.zomato.ui.lib.organisms.snippets.imagetext.type11

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType11 : BaseSnippetData(), UniversalRvData
