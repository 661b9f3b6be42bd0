package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A promo shown on the menu: the offer it stands for (by id), its title, subtitle and gradient. */
class OrderPromo(
    @SerializedName("offer") val offer: PromoOffer? = null,
    @SerializedName("title") val titleObj: TextData? = null,
    @SerializedName("subtitle") val subtitle1: TextData? = null,
    @SerializedName("gradient") val gradientColorData: GradientColorData? = null
) : Serializable {
    /** The menu offer a promo names. */
    class PromoOffer(@SerializedName("id") val id: String? = null) : Serializable
}
