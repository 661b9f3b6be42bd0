package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order tracking page's reply: the order, the map or background behind the sheet, the status
 * banner and announcement, and the server's time (seconds) that timers count from.
 */
data class CrystalResponse(
    @SerializedName("server_timestamp") val serverTimestamp: Long? = null,
    @SerializedName("order_details") val orderDetails: OrderDetails? = null,
    @SerializedName("map_data") val mapData: MapData? = null,
    @SerializedName("delivery_bg_data") val deliveryBgData: DeliveryBgData? = null,
    @SerializedName("announcement_data") val announcementData: AnnouncementData? = null,
    @SerializedName("order_status_data") val orderStatusData: OrderStatusData? = null,
    @SerializedName("items") var items: ArrayList<CrystalSnippetItemsData>? = null,
    @SerializedName("header_data") val headerData: com.library.zomato.ordering.crystalrevolutionNew.data.CrystalResponseV2.HeaderData? = null,
    @SerializedName("blocker_items") val blockerItems: List<CrystalBlockerData>? = null,
    @SerializedName("blocker_data") val blockerData: BlockerData? = null,
    @SerializedName("banners") val banners: List<CrystalSnippetItemsData>? = null
) : Serializable
