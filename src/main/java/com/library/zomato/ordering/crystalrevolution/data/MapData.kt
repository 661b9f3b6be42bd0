package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The order tracking page's map: its sheet's anchor height and whether the rider's path is smoothed
 * and the map scales in (live updates change shouldSmoothenMap).
 */
data class MapData(
    @SerializedName("anchor_height") val anchorHeight: Double? = null,
    @SerializedName("should_smoothen_map") var shouldSmoothenMap: Boolean? = null,
    @SerializedName("enable_scale_anim") val enableScaleAnim: Boolean? = null
) : Serializable
