package com.library.zomato.ordering.menucart.tracking

/** What the user is doing with a recommended add-on, for its tracking. */
enum class RecommendCartAddOnTrackHelper { NONE, ADDING, REMOVING }
