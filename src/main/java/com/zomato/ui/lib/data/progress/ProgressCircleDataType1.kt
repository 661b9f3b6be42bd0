/*
 * Gson fills these data classes from a progress card's JSON. ProgressCircleDataType1 holds the
 * card's frame, ribbon, texts and footer, and nests one ProgressData for the circle. Every field
 * is a val that defaults to null, so a missing key leaves null and never fails the parse.
 */
package com.zomato.ui.lib.data.progress

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ContainerViewData
import com.zomato.ui.lib.data.RibbonData
import com.zomato.ui.lib.data.TitleBackgroundModel
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** A progress circle card as the server sends it. */
data class ProgressCircleDataType1(
    @SerializedName("card_detail") val cardDetailData: ContainerViewData? = null,
    @SerializedName("ribbon") val ribbonData: RibbonData? = null,
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("subtitle") val subtitleData: TextData? = null,
    @SerializedName("footer") val footerData: TitleBackgroundModel? = null,
    @SerializedName("progress") val progress: ProgressData? = null
) : Serializable

/**
 * The circle itself: its value, its own title and subtitle, and its active and inactive colours;
 * nothing here limits progressValue to any range.
 */
data class ProgressData(
    @SerializedName("value") val progressValue: Float? = null,
    @SerializedName("title") val titleData: TextData? = null,
    @SerializedName("subtitle") val subtitleData: TextData? = null,
    @SerializedName("active_color") val activeColor: ColorData? = null,
    @SerializedName("inactive_color") val inactiveColor: ColorData? = null
) : Serializable
