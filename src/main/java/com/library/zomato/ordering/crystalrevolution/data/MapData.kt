package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.zomato.commons.ZLatLng
import com.zomato.ui.lib.data.ColorWithAlphaData
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * The order tracking page's map: its sheet's anchor height and whether the rider's path is smoothed
 * and the map scales in (live updates change shouldSmoothenMap).
 */
data class MapData(
    @SerializedName("anchor_height") val anchorHeight: Double? = null,
    @SerializedName("should_smoothen_map") var shouldSmoothenMap: Boolean? = null,
    @SerializedName("enable_scale_anim") val enableScaleAnim: Boolean? = null,
    @SerializedName("markers") val markers: List<MarkerData>? = null,
    @SerializedName("paths") val paths: List<MapPathData>? = null,
    @SerializedName("rider_details") val riderDetails: MarkerData? = null
) : Serializable

/**
 * A point on the map: its kind ("customer", "restaurant", "rider") and where it is; its label, the
 * rider's flag tag, a circle around it, whether the camera leaves it out, and the rider's path.
 */
data class MarkerData(
    @SerializedName("type") val type: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("info_title") val infoTitle: TextData? = null,
    @SerializedName("tag") val tag: TagData? = null,
    @SerializedName("circle") val circle: MarkerCircleData? = null,
    @SerializedName("should_exclude_in_zoom") val shouldExcludeInZoom: Boolean = false,
    @SerializedName("path") val path: ArrayList<ZLatLng> = arrayListOf()
) : Serializable

/** A circle drawn around a marker: its radius in metres and its stroke and fill colours. */
data class MarkerCircleData(
    @SerializedName("radius") val radius: Double? = null,
    @SerializedName("stroke_color") val strokeColor: ColorWithAlphaData? = null,
    @SerializedName("fill_color") val fillColor: ColorWithAlphaData? = null
) : Serializable

/** A route on the map: its kind (the road or a straight line), an encoded polyline, and whether the camera leaves it out. */
data class MapPathData(
    @SerializedName("type") val type: PathType? = null,
    @SerializedName("polyline") var polyline: String? = null,
    @SerializedName("should_exclude_in_zoom") val shouldExcludeInZoom: Boolean = false
) : Serializable

enum class PathType {
    @SerializedName("road") ROAD,
    @SerializedName("aerial") AERIAL
}
