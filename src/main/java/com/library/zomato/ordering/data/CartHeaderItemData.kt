/*
 * Gson model for one cart header row, with an optional left icon, title, subtitle, right button
 * and click action.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable
import java.util.ArrayList

data class CartHeaderItemData(
        @SerializedName("left_icon")
        @Expose
        val leftIcon: IconData?,
        @SerializedName("title")
        @Expose
        val title: TextData?,
        @SerializedName("subtitle")
        @Expose
        val subtitle: TextData?,
        @SerializedName("button")
        @Expose
        val rightActionButton: ButtonData?,
        @SerializedName("click_action")
        @Expose
        val action: ActionItemData?
) : Serializable {
    /**
     * Wraps the header rows under the items key; the list is null, not empty, when that key is
     * missing.
     */
    data class Container(
            @SerializedName("items")
            @Expose
            val items: ArrayList<CartHeaderItemData>?
    ) : Serializable
}
