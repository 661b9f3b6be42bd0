package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The order's status banner; live updates rewrite its title and subtitles in place. */
data class OrderStatusData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle1") var subtitle1: TextData? = null,
    @SerializedName("subtitle2") var subtitle2: TextData? = null,
    @SerializedName("subtitle3") var subtitle3: TextData? = null,
    @SerializedName("progress_bar_data") var progressBarData: ProgressBarData? = null
) : Serializable

/** The status banner's progress bar: how far the order has come, out of its total. */
data class ProgressBarData(
    @SerializedName("progress") var progress: Int? = null,
    @SerializedName("total_progress") var totalProgress: Int? = null
) : Serializable

/** A notice shown beside the status banner. */
data class AnnouncementData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
) : Serializable
