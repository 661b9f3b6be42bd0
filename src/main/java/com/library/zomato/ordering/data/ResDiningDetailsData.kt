/*
 * Gson-populated dining details for a restaurant section: title, subtitle, icon, a main button and
 * a top-right button, all nullable and null until parsed.
 */
package com.library.zomato.ordering.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.mediakit.reviews.display.model.RestaurantSectionItem
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.data.text.TextData

class ResDiningDetailsData : RestaurantSectionItem {
    @SerializedName("button")
    @Expose
    val button: ButtonData? = null

    @SerializedName("icon")
    @Expose
    val icon: IconData? = null

    @SerializedName("top_right_button")
    @Expose
    val rightButton: ButtonData? = null

    /**
     * Subtitle and title are var, unlike the buttons and icon, so they can be reassigned after
     * parsing.
     */
    @SerializedName("subtitle")
    @Expose
    var subtitle: TextData? = null

    @SerializedName("title")
    @Expose
    var title: TextData? = null
}
