package com.zomato.ui.lib.utils.rv.data

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class TitleRvData : BaseSnippetData(), UniversalRvData
