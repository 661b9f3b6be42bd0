package com.library.zomato.ordering.menucart.models

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A folding header of the menu's list and its position there. */
data class MenuCollapsibleItemData(val position: Int, val headerData: UniversalRvData?)
