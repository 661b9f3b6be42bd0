package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/**
 * A restaurant's minimum order: the amount, the bill charges that count toward it, whether a cart
 * below it may still be ordered, and the strip the checkout button shows (per state: "initial" for
 * an empty cart, "item_added" below the minimum).
 */
class DynamicMinimumOrderValue(
    @SerializedName("minimum_order_amount") val minimumOrderAmount: Double? = null,
    @SerializedName("included_charges") val includedCharges: List<String>? = null,
    @SerializedName("accept_below_min_order") val acceptBelowMinOrder: Boolean? = null,
    @SerializedName("snackbar") val snackbar: Snackbar? = null
) : Serializable {
    class Snackbar(@SerializedName("states") val states: List<State>? = null, @SerializedName("color") val color: ColorData? = null, @SerializedName("should_show_initially") val shouldShowInitially: Boolean? = null) : Serializable

    class State(
        @SerializedName("state") val state: String? = null,
        @SerializedName("initial") val initial: StateData? = null,
        @SerializedName("item_added") val itemAdded: StateData? = null
    ) : Serializable

    class StateData(
        @SerializedName("title") val title: TextData? = null,
        @SerializedName("image") val image: ImageData? = null,
        @SerializedName("color") val color: ColorData? = null
    ) : Serializable
}
