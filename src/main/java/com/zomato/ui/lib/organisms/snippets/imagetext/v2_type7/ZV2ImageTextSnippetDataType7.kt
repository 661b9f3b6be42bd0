/*
 * Snippet data for image-text v2 type 7, declaring no fields of its own.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2_type7

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZV2ImageTextSnippetDataType7 : BaseSnippetData(), UniversalRvData
