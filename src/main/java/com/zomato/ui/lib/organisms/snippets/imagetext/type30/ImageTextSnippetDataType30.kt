/*
 * Image-text type 30 snippet data, adding no fields to its base types.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type30

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType30 : BaseSnippetData(), UniversalRvData
