package com.library.zomato.ordering.location.search.recyclerview.data

import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.text.TextData

/** The "see more" button under a cut list: its title and colours. */
class SeeMoreButtonData(val title: TextData?, val bgColor: ColorData? = null, val borderColor: ColorData? = null) :
    LocationSearchRvData(SEE_MORE)
