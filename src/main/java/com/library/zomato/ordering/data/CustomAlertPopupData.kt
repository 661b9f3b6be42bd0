package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A popup that the menu shows once when an offer unlocks; which popups were shown is kept per restaurant. */
class CustomAlertPopupData(
    @SerializedName("id") val popupId: String? = null,
    @SerializedName("priority") val priority: Int? = null,
) : Serializable {
    var alertShown: Boolean = false
}
