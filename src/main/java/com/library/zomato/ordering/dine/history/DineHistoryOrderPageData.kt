package com.library.zomato.ordering.dine.history

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.dine.commons.snippets.suborderHeader.ZDineMenuSubOrderHeaderData

/** A past dine-in order: the place, its sub-orders and what was paid. */
data class DineHistoryOrderPageData(
    @SerializedName("title") val title: String? = null,
    @SerializedName("sub_orders") val subOrders: List<ZDineMenuSubOrderHeaderData>? = null,
    @SerializedName("total") val total: String? = null
)
