/*
 * Snippet data that adds nothing to BaseSnippetData, so it can sit among UniversalRvData rows.
 */
package com.zomato.ui.lib.organisms.snippets.orderhistory.type1

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZOrderHistorySnippetType1Data : BaseSnippetData(), UniversalRvData
