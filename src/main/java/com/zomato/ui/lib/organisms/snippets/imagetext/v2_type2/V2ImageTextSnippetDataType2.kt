/*
 * Snippet data for image-text v2 type 2, declaring no fields of its own.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2_type2

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType2 : BaseSnippetData(), UniversalRvData
