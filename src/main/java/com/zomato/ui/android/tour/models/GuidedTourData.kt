package com.zomato.ui.android.tour.models

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A guided tour that a snippet asks the screen to show over one of its views: its title and subtitle. */
open class GuidedTourData(
    @SerializedName("title") val title: TextData? = null,
    @SerializedName("subtitle") val subTitle: TextData? = null
) : Serializable
