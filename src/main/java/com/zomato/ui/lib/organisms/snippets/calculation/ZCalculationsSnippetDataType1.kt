/*
 * Row data with no fields of its own beyond inherited tracking.
 */
package com.zomato.ui.lib.organisms.snippets.calculation

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

class ZCalculationsSnippetDataType1 : BaseSnippetData(), UniversalRvData
