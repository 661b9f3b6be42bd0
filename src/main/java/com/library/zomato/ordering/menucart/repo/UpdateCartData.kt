package com.library.zomato.ordering.menucart.repo

import com.library.zomato.ordering.menucart.datafetcher.CalculateCartResponse
import com.zomato.ui.android.tour.models.TourData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A priced cart as the cart page shows it: its rows in order, the tour to show, and the answer. */
data class UpdateCartData(
    val tourData: TourData?,
    val rvData: List<UniversalRvData?>,
    val cartData: CalculateCartResponse
)
