package com.library.zomato.ordering.menucart.rv.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A recommendation rail put under (isAdded) or taken from under the row at position, and whether the list scrolls to it. */
data class RecommendedItemScrollData(
    val isAdded: Boolean,
    val position: Int,
    val items: List<UniversalRvData>,
    val shouldScroll: Boolean
)
