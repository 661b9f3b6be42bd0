package com.zomato.ui.lib.data

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The card box around a snippet: colours and corners. */
data class ContainerViewData(
    @SerializedName("bg_color") val bgColor: ColorData? = null,
    @SerializedName("border_color") val borderColor: ColorData? = null,
    @SerializedName("corner_radius") val cornerRadius: CornerRadiusData? = null
) : Serializable

/** A ribbon across a card's corner. */
data class RibbonData(
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null
) : Serializable

/** A title on a coloured band. */
data class TitleBackgroundModel(
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("bg_color") val bgColor: ColorData? = null
) : Serializable
