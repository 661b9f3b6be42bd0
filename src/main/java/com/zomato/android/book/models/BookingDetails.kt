package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A table booking, as the restaurant page opens its details (the booking's order id and where it was made) and
 * the booking history lists it: the restaurant, date, time, party size, status and the reasons it may be
 * cancelled for (none once it can't be).
 */
class BookingDetails(@SerializedName("order_id") val orderId: Int = 0,
                     @SerializedName("booking_source") val bookingSource: String? = null,
                     @SerializedName("res_name") val resName: String? = null,
                     @SerializedName("date") val date: String? = null,
                     @SerializedName("time") val time: String? = null,
                     @SerializedName("people") val people: Int = 0,
                     @SerializedName("status") val status: String? = null,
                     @SerializedName("cancel_reasons") val cancelReasons: CancelReasons? = null) : Serializable {

    /** The party size, as the booking page prefills it. */
    val partySize: Int? get() = people

    /** The booked date and time ("yyyy-MM-dd HH:mm:ss"), as the booking page prefills them. */
    val bookingTime: BookingTime? get() = if (date == null || time == null) null else BookingTime("$date $time:00")

    class BookingTime(val rawDateTime: String) : Serializable
}
