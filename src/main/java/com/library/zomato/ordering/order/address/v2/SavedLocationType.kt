package com.library.zomato.ordering.order.address.v2

/** What a chosen place was saved as: a user address or a plain location. */
enum class SavedLocationType {
    TYPE_ADDRESS,
    TYPE_LOCATION
}
