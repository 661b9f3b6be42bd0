/*
 * Gson model for opening the tip in the cart: an amount and a flag read from default_tip_flag,
 * both nullable.
 */
package com.library.zomato.ordering.crystalrevolution.data.interactions

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class OpenTipCartAction(
    @Expose
    @SerializedName("amount")
    val amount: Double?,
    @Expose
    @SerializedName("default_tip_flag")
    val defaultTipFlag: Boolean?)
