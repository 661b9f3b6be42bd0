package com.zomato.android.book.models

import com.google.gson.annotations.SerializedName
import com.zomato.zdatakit.restaurantModals.DealSlot
import java.io.Serializable

/** A day's bookable times (GET book/slots): the date ("yyyy-MM-dd") and its time slots. */
class DateSlot(@SerializedName("date") val date: String? = null,
               @SerializedName("deal_slots") val dealSlots: ArrayList<DealSlot>? = null) : Serializable

/** The answer of GET book/slots: a day's slots for each date asked for. */
class DateSlotsResponse(@SerializedName("date_slots") val dateSlots: ArrayList<DateSlot>? = null)
