package com.library.zomato.ordering.order.address.v2.models

import com.google.gson.annotations.SerializedName

/** The footer of the location screens: the confirm button's text. */
class FooterData(@SerializedName("text") val text: String? = null)
