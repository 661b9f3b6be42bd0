package com.zomato.ui.lib.organisms.snippets.imagetext.v2type10

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType10 : BaseSnippetData(), UniversalRvData
