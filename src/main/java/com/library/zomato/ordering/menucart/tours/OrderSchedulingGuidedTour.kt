package com.library.zomato.ordering.menucart.tours

import com.zomato.ui.android.tour.TourManager

/** The order-scheduling tour, shared by the screens that show it: its manager, listener and whether it showed in this process. */
object OrderSchedulingGuidedTour {
    var tourManager: TourManager? = null
    var tourListener: TourManager.TourListener? = null
    var isTourShown: Boolean = false
}
