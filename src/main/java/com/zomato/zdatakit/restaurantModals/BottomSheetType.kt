package com.zomato.zdatakit.restaurantModals

/** The sheets a restaurant page's sections open. */
enum class BottomSheetType {
    TIMINGS, CONTACT, RATING_INFO
}
