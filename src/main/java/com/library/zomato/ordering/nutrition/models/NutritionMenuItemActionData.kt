package com.library.zomato.ordering.nutrition.models

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.io.Serializable

/** An add or remove action on a menu item, with the tracking its page reports it under. */
data class NutritionMenuItemActionData(
    @SerializedName("menu_item") val menuItem: NutritionMenuItem? = null,
    @SerializedName("tracking_data") override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : BasePageData, Serializable
