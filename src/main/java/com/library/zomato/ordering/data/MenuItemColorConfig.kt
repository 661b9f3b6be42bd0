package com.library.zomato.ordering.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import java.io.Serializable

/** The colours of a dish card: its name, prices, description, rating, stepper, background and border. */
data class MenuItemColorConfig(
    @SerializedName("name_text_color") val nameTextColor: ColorData? = null,
    @SerializedName("price") val priceColorConfig: PriceColorConfig? = null,
    @SerializedName("description_text_color") val descriptionTextColor: ColorData? = null,
    @SerializedName("description_tail_text_color") val descriptionTailTextColor: ColorData? = null,
    @SerializedName("rating") val ratingColorConfig: RatingColorConfig? = null,
    @SerializedName("stepper") val stepperColorConfig: StepperColorConfig? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("border_color") val borderColor: ColorData? = null
) : Serializable {
    /** The price paid's colour and the struck price's. */
    data class PriceColorConfig(
        @SerializedName("text_color") val textColor: ColorData? = null,
        @SerializedName("strike_off_color") val strikeOffColor: ColorData? = null
    ) : Serializable

    /** The stepper's text and background colours. */
    data class StepperColorConfig(
        @SerializedName("text_color") val textColor: ColorData? = null,
        @SerializedName("bg_color") val bgColor: ColorData? = null
    ) : Serializable
}
