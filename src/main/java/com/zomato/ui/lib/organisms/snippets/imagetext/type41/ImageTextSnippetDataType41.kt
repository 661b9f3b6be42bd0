/*
 * Image-text type 41 snippet data, adding no fields to its base types.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type41

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType41 : BaseSnippetData(), UniversalRvData
