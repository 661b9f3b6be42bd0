package com.library.zomato.ordering.menucart.rv.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A dish's row on the menu; itemType is the dish's kind ("membership" for a membership plan). */
open class MenuItemData(var itemType: String? = null) : UniversalRvData
