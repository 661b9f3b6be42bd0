package com.zomato.ui.lib.organisms.snippets.imagetext.v2type15

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType15 : BaseSnippetData(), UniversalRvData
