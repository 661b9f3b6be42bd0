package com.library.zomato.ordering.order.history

/** Which orders the history lists: all of them, or those of one mode (the backend's "type"). */
enum class OrderHistoryType(val value: String) {
    ALL("all"),
    DELIVERY("delivery"),
    PICKUP("pickup")
}
