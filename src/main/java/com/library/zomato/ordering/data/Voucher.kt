package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A voucher applied to the cart: its code and the texts that show it. */
class Voucher(
    @SerializedName("voucher_code") val voucherCode: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("subtitle") val subTitle: String? = null
) : Serializable {
    @JvmName("voucherCodeOf")
    fun getVoucherCode(): String? = voucherCode
}
