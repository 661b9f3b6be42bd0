package com.application.zomato.red.screens.cancelmembership.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.refund.membership.model.CancelMembershipItem
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.uitracking.TrackingData

/** The membership refund page's answer: its status, title, refund line, cancel reasons and button, and the tracking it is served with. */
class RefundMembershipResponse {
    @SerializedName("status")
    @Expose
    val status: String? = null

    @SerializedName("tracking_data")
    @Expose
    val trackingDataList: List<TrackingData>? = null

    @SerializedName("title")
    @Expose
    val title: TextData? = null

    @SerializedName("subtitle")
    @Expose
    val subtitle: TextData? = null

    @SerializedName("items")
    @Expose
    val items: List<CancelMembershipItem?>? = null

    @SerializedName("button")
    @Expose
    val button: ButtonData? = null
}
