/*
 * Image-text type 26 snippet data, declaring no fields beyond its base types.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.type26

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ImageTextSnippetDataType26 : BaseSnippetData(), UniversalRvData
