/*
 * Gson fills these classes by their @SerializedName keys. A key missing from the reply leaves its
 * property at the null default, so every reader must handle null for each part. The outer reply
 * holds the order, the map, the background, the timeline, the sections, the header and the
 * blockers. TimelineData and HeaderData are nested parts of it. Only items and the top tracker are
 * var, so only those two can be replaced on a parsed object. All three classes are Serializable,
 * so a reply can go through Java serialization.
 */
package com.library.zomato.ordering.crystalrevolutionNew.data

import com.google.gson.annotations.SerializedName
import com.library.zomato.ordering.crystalrevolution.data.DeliveryBgData
import com.library.zomato.ordering.crystalrevolution.data.MapData
import com.library.zomato.ordering.crystalrevolution.data.OrderDetails
import com.library.zomato.ordering.crystalrevolution.snippets.type6.CrystalSnippetDataType6
import com.library.zomato.ordering.crystalrevolution.data.ActiveOrder
import com.library.zomato.ordering.crystalrevolution.data.CrystalBlockerData
import com.library.zomato.ordering.crystalrevolution.data.CrystalSnippetItemsData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.library.zomato.ordering.crystalrevolution.snippets.type1.CrystalSnippetDataType1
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
    @SerializedName("timeline_data") val timelineData: TimelineData? = null,
    @SerializedName("items") var items: ArrayList<CrystalSnippetItemsData>? = null,
    @SerializedName("header_data") val headerData: HeaderData? = null,
    @SerializedName("blocker_items") val blockerItems: List<CrystalBlockerData>? = null,
    @SerializedName("blocker_data") val blockerData: CrystalBlockerData? = null
) : Serializable {
    /**
     * The timeline part holds the top tracker, the status entries in reply order, an image and a
     * footer contact row. Only topTracker is var, so a new tracker can be set on the same
     * TimelineData while the entries, the image and the footer keep their parsed values.
     */
    data class TimelineData(
        @SerializedName("top_tracker") var topTracker: CrystalSnippetDataType6? = null,
        @SerializedName("order_status_timeline_data") val orderStatusTimelineData: List<CrystalSnippetItemsData>? = null,
        @SerializedName("blur_timeline_image") val blurTimelineImage: ImageData? = null,
        @SerializedName("footer_data") val footerData: CrystalSnippetDataType1? = null
    ) : Serializable

    /** The page's title bar: title, subtitle, a button on the right and the switcher of active orders. */
    data class HeaderData(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("subtitle") val subtitle: TextData? = null,
        @SerializedName("right_button") val rightButton: ButtonData? = null,
        @SerializedName("active_orders") val activeOrders: List<ActiveOrder>? = null
    ) : Serializable
}
