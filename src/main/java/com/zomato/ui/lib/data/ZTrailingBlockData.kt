package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.io.Serializable

/** A block at a card's trailing edge: a background image and title, its tap action and tracking; shown unless `is_visible` is false. */
data class ZTrailingBlockData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("bg_image") var bgImage: ImageData? = null,
    @SerializedName("click_action") var clickAction: ActionItemData? = null,
    @SerializedName("is_visible") var visible: Boolean? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : BasePageData, Serializable {
    val isVisible: Boolean get() = visible != false
}
