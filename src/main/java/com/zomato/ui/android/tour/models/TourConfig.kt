package com.zomato.ui.android.tour.models

/** How a guided tour behaves: whether a tap outside its card ends it. */
class TourConfig(val dismissOnTouchOutside: Boolean)
