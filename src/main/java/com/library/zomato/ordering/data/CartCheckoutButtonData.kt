/*
 * Gson model for the cart checkout bar, pairing an optional tag for the top view with an optional
 * right-side button; both are var and may be reassigned.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.button.ButtonData
import java.io.Serializable

data class CartCheckoutButtonData(

        @SerializedName("top_view")
        @Expose
        var infoData: TagData? = null,

        @SerializedName("right_button")
        @Expose
        var rightButtonData: ButtonData? = null
) : Serializable
