package com.library.zomato.ordering.menucart.rv.data.cart

/** Which delivery feature a CartOnTimeOrFreeData row shows: on-time-or-free or priority delivery. */
enum class DELIVERY_FEATURE_SNIPPET_TYPE {
    OTOF,
    PRIORIY_DELIVERY
}
