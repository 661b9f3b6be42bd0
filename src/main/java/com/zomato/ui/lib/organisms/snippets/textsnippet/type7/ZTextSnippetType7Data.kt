/*
 * Snippet data that adds nothing to BaseSnippetData, so it can sit among UniversalRvData rows.
 */
package com.zomato.ui.lib.organisms.snippets.textsnippet.type7

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZTextSnippetType7Data : BaseSnippetData(), UniversalRvData
