package com.zomato.ui.lib.data.ads

import com.zomato.ui.lib.snippets.SnippetConfig
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An ad's row in a list, placed as its snippet config says. */
class AdDataRVItem(val snippetConfig: SnippetConfig? = null) : UniversalRvData
