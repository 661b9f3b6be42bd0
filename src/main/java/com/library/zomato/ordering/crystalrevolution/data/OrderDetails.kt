package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The tracked order: its restaurant, tab (the order's id on the page), business type and polling. */
data class OrderDetails(
    @SerializedName("res_id") val resId: Int? = null,
    @SerializedName("tab_id") val tabId: String? = null,
    @SerializedName("business_type") val businessType: BusinessType? = null,
    @SerializedName("postback_params") val postbackParams: String? = null,
    @SerializedName("polling_data") val pollingData: PollingData? = null,
    @SerializedName("status") val status: OrderStatus? = null,
    /** A finished order shows its summary instead of live tracking. */
    @SerializedName("show_order_summary") val showOrderSummary: Boolean? = null,
    @SerializedName("mqtt_data") val mqttData: MqttData? = null,
    @SerializedName("is_post_order_review_enabled") val isPostOrderReviewEnabled: Boolean? = null,
    @SerializedName("order_type") val orderType: String? = null
) : Serializable {
    /** The live updates' channel: its topics, qos, time and the client's credentials. */
    data class MqttData(@SerializedName("subscriber_channel") val subscriberChannel: SubscriberChannel? = null) : Serializable
    data class SubscriberChannel(
        @SerializedName("name") val name: List<String>? = null,
        @SerializedName("qos") val qos: Int = 0,
        @SerializedName("time") val time: Long = 0,
        @SerializedName("client") val client: Client? = null
    ) : Serializable {
        val isClientValid: Boolean get() = client?.username != null && client.password != null && client.keepAliveInterval != null
    }
    data class Client(
        @SerializedName("username") val username: String? = null,
        @SerializedName("password") val password: String? = null,
        @SerializedName("keepalive_interval") val keepAliveInterval: Int? = null
    ) : Serializable

    /** How often the page asks again, in seconds: 0 stops polling, null means 30. */
    data class PollingData(@SerializedName("polling_time") val pollingTime: Long? = null) : Serializable
}

/** Where the order is: placed, being prepared, picked up by the rider, delivered. */
enum class OrderStatus {
    @SerializedName("placed") PLACED,
    @SerializedName("preparing") PREPARING,
    @SerializedName("picked_up") PICKED_UP,
    @SerializedName("delivered") DELIVERED
}

/** Whether the order is delivered or picked up; trackers flag takeaway orders. */
enum class BusinessType {
    @SerializedName("delivery") DELIVERY,
    @SerializedName("takeaway") TAKEAWAY
}
