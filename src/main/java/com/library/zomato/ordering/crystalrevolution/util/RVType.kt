package com.library.zomato.ordering.crystalrevolution.util

/** The order tracking page's two lists: the status timeline (ordinal 0) and the bottom sheet (1). */
enum class RVType {
    CRYSTAL_TIMELINE_RV,
    CRYSTAL_BOTTOMSHEET_RV
}
