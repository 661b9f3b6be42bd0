package com.zomato.ui.lib.organisms.snippets.textsnippet.type6

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZTextSnippetType6Data : BaseSnippetData(), UniversalRvData
