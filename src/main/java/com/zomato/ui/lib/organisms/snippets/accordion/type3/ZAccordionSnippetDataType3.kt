package com.zomato.ui.lib.organisms.snippets.accordion.type3

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZAccordionSnippetDataType3 : BaseSnippetData(), UniversalRvData
