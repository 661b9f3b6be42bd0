/*
 * Gson model for one cart item description line: an optional type string and an optional text read
 * from the title key.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

data class CartItemDescriptionData(
        @SerializedName("type")
        @Expose
        val type: String? = null,
        @SerializedName("title")
        @Expose
        val text: TextData? = null
) : Serializable
