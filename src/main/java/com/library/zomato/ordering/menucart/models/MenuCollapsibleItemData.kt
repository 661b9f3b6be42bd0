package com.library.zomato.ordering.menucart.models

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * A folding header of the menu's list (its id), the rows it shows or hides, whether it opens
 * (expand) and its position there.
 */
data class MenuCollapsibleItemData(
    val id: String?,
    val items: List<UniversalRvData>,
    val headerData: UniversalRvData?,
    val expand: Boolean,
    val position: Int
)
