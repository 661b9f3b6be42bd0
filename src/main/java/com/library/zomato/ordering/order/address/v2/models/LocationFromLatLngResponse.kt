/*
 * Holds the backend's answer for a place's details as Gson fills it, with the pin message behind a
 * getter and the screen's data nested two levels deep.
 */
package com.library.zomato.ordering.order.address.v2.models

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.zomato.ui.lib.data.button.ButtonData
import views.location.map.data.LocationItemData2

/** The backend's details of a place (location/details): the place, its texts and the screen's data. */
class LocationFromLatLngResponse(
    @SerializedName("status") val status: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("location") val location: ZomatoLocation? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("footer") val footerData: FooterData? = null,
    @SerializedName("pin_message") private val pinMessage: MessageData? = null,
    @SerializedName("ui_data") val uiData: UiData? = null
) {
    /**
     * The pin message field is private; this returns null when the answer has no pin_message.
     */
    fun getPinMessageData(): MessageData? = pinMessage

    /**
     * Each level may be null, so callers go through uiData?.locationData.
     */
    class UiData(@SerializedName("location_data") val locationData: LocationData? = null)

    /**
     * The GPS message, confirm button and map footer, each null if the answer leaves it out.
     */
    class LocationData(
        @SerializedName("gps_message") val gpsMessageData: MessageData? = null,
        @SerializedName("confirm_button") val confirmButton: ButtonData? = null,
        @SerializedName("location_map_footer") val locationMapFooter: LocationItemData2? = null
    )
}
