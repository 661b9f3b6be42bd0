package com.library.zomato.ordering.crystalrevolution.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The order's status banner; live updates rewrite its title and subtitles in place. */
data class OrderStatusData(
    @SerializedName("title") var title: TextData? = null,
    @SerializedName("subtitle1") var subtitle1: TextData? = null,
    @SerializedName("subtitle2") var subtitle2: TextData? = null,
    @SerializedName("subtitle3") var subtitle3: TextData? = null
) : Serializable

/** A notice shown beside the status banner. */
data class AnnouncementData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null
) : Serializable
