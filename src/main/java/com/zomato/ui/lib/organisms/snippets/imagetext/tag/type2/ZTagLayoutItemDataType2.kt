/*
 * Row data with no fields of its own beyond inherited tracking.
 */
package com.zomato.ui.lib.organisms.snippets.imagetext.tag.type2

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZTagLayoutItemDataType2 : BaseSnippetData(), UniversalRvData
