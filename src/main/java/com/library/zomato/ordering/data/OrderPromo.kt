package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/** A promo shown on the menu: the offer it stands for (by id), its title, subtitle, gradient, code and terms. */
class OrderPromo(
    @SerializedName("offer") val offer: PromoOffer? = null,
    @SerializedName("title") val titleObj: TextData? = null,
    @SerializedName("subtitle") val subtitle1: TextData? = null,
    @SerializedName("gradient") val gradientColorData: GradientColorData? = null,
    /** The code a user copies to apply the promo. */
    @SerializedName("voucher_code") val voucherCode: String? = null,
    /** The promo's terms, one line each, listed under it on the promo's details sheet. */
    @SerializedName("terms") val terms: List<String>? = null
) : com.zomato.ui.lib.organisms.BaseTrackingData(), Serializable, UniversalRvData {
    /** The menu offer a promo names. */
    class PromoOffer(@SerializedName("id") val id: String? = null) : Serializable
}
