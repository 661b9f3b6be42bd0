package com.zomato.zdatakit.restaurantModals

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A bookable time of a day ("HH:mm:ss", shown as display_time); status 1 while tables are left for the party. */
class DealSlot(@SerializedName("time") val time: String? = null,
               @SerializedName("display_time") val displayTime: String? = null,
               @SerializedName("status") var status: Int = 0) : Serializable {

    fun isSlotAvailable(): Boolean = status == 1
}
