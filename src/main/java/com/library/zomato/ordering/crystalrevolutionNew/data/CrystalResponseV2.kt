package com.library.zomato.ordering.crystalrevolutionNew.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import java.io.Serializable

/**
 * The second form of the order tracking page's reply: as CrystalResponse, with the timeline section
 * whose top tracker live updates rewrite in place.
 */
data class CrystalResponseV2(
    @SerializedName("server_timestamp") val serverTimestamp: Long? = null,
    @SerializedName("order_details") val orderDetails: OrderDetails? = null,
    @SerializedName("map_data") val mapData: MapData? = null,
    @SerializedName("delivery_bg_data") val deliveryBgData: DeliveryBgData? = null,
    @SerializedName("timeline_data") val timelineData: TimelineData? = null
) : Serializable {
    data class TimelineData(@SerializedName("top_tracker") var topTracker: CrystalSnippetDataType6? = null) : Serializable
}
