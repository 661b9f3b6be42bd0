/*
 * Snippet data for image-text v2 type 16, with no fields of its own.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type16

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZV2ImageTextSnippetDataType16 : BaseSnippetData(), UniversalRvData
