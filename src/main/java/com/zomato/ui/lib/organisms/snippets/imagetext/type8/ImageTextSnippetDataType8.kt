package com.zomato.ui.lib.organisms.snippets.imagetext.type8

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType8 : BaseSnippetData(), UniversalRvData
