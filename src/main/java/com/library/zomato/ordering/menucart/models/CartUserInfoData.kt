package com.library.zomato.ordering.menucart.models

import com.google.gson.annotations.SerializedName
import com.zomato.ui.android.tour.models.TourData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** The cart's row naming who the order is for (ordering for someone else), with its tour. */
data class CartUserInfoData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subtitle: TextData? = null,
    @SerializedName("tour_data") val tourData: TourData? = null
) : UniversalRvData, Serializable
