/*
 * Image-text type 39 snippet data, declaring nothing beyond its base types.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type39

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType39 : BaseSnippetData(), UniversalRvData
