package com.zomato.android.book.models

import java.io.Serializable

/** A table booking, as the restaurant page opens its details: the booking's order id and where it was made. */
class BookingDetails(val orderId: Int = 0, val bookingSource: String? = null) : Serializable
