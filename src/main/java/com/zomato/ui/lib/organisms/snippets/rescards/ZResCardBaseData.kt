package com.zomato.ui.lib.organisms.snippets.rescards

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZResCardBaseData : BaseSnippetData(), UniversalRvData
