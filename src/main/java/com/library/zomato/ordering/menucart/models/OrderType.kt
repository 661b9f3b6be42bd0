package com.library.zomato.ordering.menucart.models

/**
 * How an order is served. The position of each constant is read as a mode (0 pickup, 2 dineout,
 * else delivery), and [deliveryModePickup] is the mode's name that the backend and trackers read.
 */
enum class OrderType(val deliveryModePickup: String) {
    PICKUP("pickup"),
    DELIVERY("delivery"),
    DINEOUT("dineout")
}
