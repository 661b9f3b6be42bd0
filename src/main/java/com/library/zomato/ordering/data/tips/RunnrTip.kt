package com.library.zomato.ordering.data.tips

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The rider tip that the tip cart offers: the amount chosen at first and the save-for-later box. */
data class RunnrTip(
    @SerializedName("default_tip_amount") val defaultTipAmount: Double = 0.0,
    @SerializedName("save_tip_checkbox") val saveTipCheckBox: SaveTipCheckBox? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("tip_amounts") val tipAmounts: List<Double>? = null
) : Serializable {
    data class SaveTipCheckBox(@SerializedName("is_checked") val isChecked: Boolean? = null) : Serializable
}
