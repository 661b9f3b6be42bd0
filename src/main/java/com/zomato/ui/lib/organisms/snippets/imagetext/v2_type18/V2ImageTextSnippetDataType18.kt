/*
 * Snippet data for image-text v2 type 18, with no fields of its own.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.v2_type18

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class V2ImageTextSnippetDataType18 : BaseSnippetData(), UniversalRvData
