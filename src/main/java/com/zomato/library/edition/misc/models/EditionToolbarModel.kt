package com.zomato.library.edition.misc.models

import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData

/** What an edition page's toolbar shows: its left and right icons (tapped actions) and its title. */
data class EditionToolbarModel(
    val leftAction: ZIconData,
    val titleData: ZTextData? = null,
    val rightAction: ZIconData? = null
)
