package com.library.zomato.ordering.order.address.v2.models

import com.google.gson.annotations.SerializedName

/** A message shown over the map or the search list. */
class MessageData(@SerializedName("text") val text: String? = null)
