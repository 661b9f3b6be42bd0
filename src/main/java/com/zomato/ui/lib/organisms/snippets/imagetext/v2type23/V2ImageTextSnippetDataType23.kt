/*
 * Snippet data for image-text v2 type 23, declaring no fields of its own.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2type23

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType23 : BaseSnippetData(), UniversalRvData
