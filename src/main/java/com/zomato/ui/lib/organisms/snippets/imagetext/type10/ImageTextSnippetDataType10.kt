/*
 * Image-text type 10 snippet data, declaring no fields beyond its base types.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type10

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType10 : BaseSnippetData(), UniversalRvData
