package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The tracked order: its restaurant, tab (the order's id on the page), business type and polling. */
data class OrderDetails(
    @SerializedName("res_id") val resId: Int? = null,
    @SerializedName("tab_id") val tabId: String? = null,
    @SerializedName("business_type") val businessType: BusinessType? = null,
    @SerializedName("postback_params") val postbackParams: String? = null,
    @SerializedName("polling_data") val pollingData: PollingData? = null
) : Serializable {
    /** How often the page asks again, in seconds: 0 stops polling, null means 30. */
    data class PollingData(@SerializedName("polling_time") val pollingTime: Long? = null) : Serializable
}

/** Whether the order is delivered or picked up; trackers flag takeaway orders. */
enum class BusinessType {
    @SerializedName("delivery") DELIVERY,
    @SerializedName("takeaway") TAKEAWAY
}
