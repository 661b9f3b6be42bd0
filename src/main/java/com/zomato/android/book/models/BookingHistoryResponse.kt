package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName

/** A page of the user's bookings: those to come and those past or cancelled, and whether more pages follow. */
class BookingHistoryResponse(@SerializedName("upcoming") val upcoming: List<BookingDetails>? = null,
                             @SerializedName("past") val past: List<BookingDetails>? = null,
                             @SerializedName("has_more") val hasMore: Boolean = false)
