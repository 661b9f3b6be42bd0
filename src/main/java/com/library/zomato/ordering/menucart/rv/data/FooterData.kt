package com.library.zomato.ordering.menucart.rv.data

import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The space at the end of a sheet's list, above its button. */
class FooterData : UniversalRvData
