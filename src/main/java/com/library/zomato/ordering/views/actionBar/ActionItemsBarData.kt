package com.library.zomato.ordering.views.actionBar

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A row of action items (bookmark, share ...) on the menu's list. */
class ActionItemsBarData(val actionItemsData: List<ActionBarItemData>? = null) : UniversalRvData
