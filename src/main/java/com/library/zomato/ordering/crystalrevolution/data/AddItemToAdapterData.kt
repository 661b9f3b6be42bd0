package com.library.zomato.ordering.crystalrevolution.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** Sections shown again on the page (separators and data, in order) and the row they go below. */
data class AddItemToAdapterData(val items: List<Any>, val headerItem: UniversalRvData?)
