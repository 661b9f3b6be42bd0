package com.library.zomato.ordering.data

import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The promo that an order goes out with, as the place-order dialog shows it. */
class PromoCodeData : Serializable {
    var title: TextData? = null
    var subtitle: TextData? = null
    var code: String? = null
    var state: String? = null
}
