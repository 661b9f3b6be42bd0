package com.library.zomato.ordering.crystalrevolution.snippets.type3

import com.zomato.ui.lib.organisms.BaseSnippetData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An order page row of action items; a tapped item's action goes with this row. */
class CrystalSnippetDataType3 : BaseSnippetData(), UniversalRvData
