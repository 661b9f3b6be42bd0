package com.application.zomato.red.screens.cancelmembership.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.uitracking.TrackingData

/** The membership refund page's answer: its status and the tracking it is served with. */
class RefundMembershipResponse {
    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("tracking_data")
    @Expose
    val trackingDataList: List<TrackingData>? = null
}
