package com.library.zomato.ordering.crystalrevolution.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** An empty row of the given height in pixels, spacing a list's rows apart. */
data class EmptySnippetData(val height: Int) : UniversalRvData
