package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A live update of a tracked order, as its channel sends it: the status texts and the map's markers and paths. */
data class MqttCrystalTrackingMessagePayload(
    @SerializedName("order_status_title_v2") val orderStatusTitleV2: String? = null,
    @SerializedName("order_status_subtitle1_v2") val orderStatusSubtitle1v2: String? = null,
    @SerializedName("order_status_subtitle2_v2") val orderStatusSubtitle2v2: String? = null,
    @SerializedName("order_status_subtitle3_v2") val orderStatusSubtitle3v2: String? = null,
    @SerializedName("order_status_right_tag_text_v2") val orderStatusRightTagTextV2: String? = null,
    @SerializedName("should_enable_smoothening") val shouldEnableSmoothening: Boolean? = null,
    @SerializedName("markers") val markers: List<MarkerData>? = null,
    @SerializedName("paths") val paths: List<MapPathData>? = null,
    @SerializedName("order_status_title") val orderStatusTitle: String? = null,
    @SerializedName("order_status_subtitle1") val orderStatusSubtitle1: String? = null,
    @SerializedName("order_status_subtitle2") val orderStatusSubtitle2: String? = null,
    @SerializedName("order_status_subtitle3") val orderStatusSubtitle3: String? = null,
    @SerializedName("progress") val progress: Double? = null
) : Serializable
