package com.library.zomato.ordering.menucart.rv.data

import com.library.zomato.ordering.data.SearchBottomSheetColorConfig
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * The menu's search row with dish-type filter tags (DishFilterSearchViewHolder): a pure-veg menu
 * shows its badge instead of the tags.
 */
data class DishFilterSearchData(
    var searchIconVisibility: Boolean = true,
    val availableFilters: List<FilterObject.FilterItem>? = null,
    val colorConfig: SearchBottomSheetColorConfig? = null,
    val pureVeg: Boolean = false
) : UniversalRvData
