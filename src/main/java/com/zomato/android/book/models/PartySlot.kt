package com.zomato.android.book.models

import com.zomato.zdatakit.restaurantModals.DealSlot
import java.io.Serializable

/** A party size on the booking page (status 1: offered), whether it is chosen, and its time slots. */
class PartySlot : Serializable {
    var partySize: Int? = null
    var status: Int = 0
    var selected: Boolean? = null
    var text: String? = null
    var dealSlots: ArrayList<DealSlot>? = null
}
