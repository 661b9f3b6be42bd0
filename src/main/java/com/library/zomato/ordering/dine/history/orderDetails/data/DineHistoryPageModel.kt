package com.library.zomato.ordering.dine.history.orderDetails.data

import com.library.zomato.ordering.dine.history.DineHistoryOrderPageData
import shared.ordering.core.library.dine.history.details.domain.DineHistoryError

/** What the past order's page shows: the order, a load or a failure, the sub-orders opened. */
data class DineHistoryPageModel(
    val pageData: DineHistoryOrderPageData? = null,
    val loading: Boolean = false,
    val error: DineHistoryError? = null,
    val expandedIds: Set<Int> = emptySet()
)
