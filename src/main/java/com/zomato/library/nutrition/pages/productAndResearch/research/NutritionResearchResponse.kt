package com.zomato.library.nutrition.pages.productAndResearch.research

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.snippets.SnippetResponseData
import com.zomato.ui.lib.uitracking.TrackingData
import lib.uikit.data.BasePageData
import java.io.Serializable

/**
 * An ingredient's research page: its header and its snippets. A "failed" status is an error, and
 * the page is tracked under its tracking lists.
 */
data class NutritionResearchResponse(
    @SerializedName("status") @Expose val status: String? = null,
    @SerializedName("message") @Expose val message: String? = null,
    @SerializedName("header") @Expose val headerData: NutritionResearchHeaderData? = null,
    @SerializedName("results") @Expose val results: List<SnippetResponseData>? = null,
    @SerializedName("tracking_data") @Expose override val trackingDataList: List<TrackingData>? = null,
    @SerializedName("clever_tap_tracking_data") @Expose override val cleverTapTrackingDataList: List<TrackingData>? = null,
    @SerializedName("apps_flyer_tracking_data") @Expose override val appsFlyerTrackingDataList: List<TrackingData>? = null
) : BasePageData, Serializable
