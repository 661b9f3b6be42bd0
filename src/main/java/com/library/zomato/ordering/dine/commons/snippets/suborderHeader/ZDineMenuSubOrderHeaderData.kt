package com.library.zomato.ordering.dine.commons.snippets.suborderHeader

import com.google.gson.annotations.SerializedName

/** A sub-order's header (who ordered, its amount) in a dine-in order. */
data class ZDineMenuSubOrderHeaderData(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null
)
