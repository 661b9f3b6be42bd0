package com.library.zomato.ordering.crystalrevolution.data.snippets.gold

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The countdown of the gold offer on the order page; its start is kept per order on the device. */
data class CrystalGoldPlanTimer(
    @SerializedName("duration") val duration: Long? = null
) : Serializable

/** A state of the gold snippet (before, during, after the timer): its header shows the timer. */
data class GoldSnippetType1State(
    @SerializedName("header") val header: Header? = null,
    @SerializedName("state") val state: String? = null
) : Serializable {
    data class Header(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("timer") val timer: CrystalGoldPlanTimer? = null
    ) : Serializable
}
