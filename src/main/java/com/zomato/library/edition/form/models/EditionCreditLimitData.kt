package com.zomato.library.edition.form.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The card picture of the dashboard's top section: the holder's name, "card since", elevation and the image (with its tap action). */
data class EditionCreditLimitData(
    @SerializedName("name") @Expose val nameData: TextData?,
    @SerializedName("card_since") @Expose val cardSinceData: TextData?,
    @SerializedName("show_elevation") @Expose val showElevation: Boolean?,
    @SerializedName("image") @Expose val imageData: ImageData?,
    @SerializedName("bg_color") @Expose val bgColor: ColorData? = null,
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subTitle: TextData? = null,
    @SerializedName("info_details") @Expose val infoDetails: EditionCreditLimitInfoData? = null
) : com.zomato.ui.lib.utils.rv.data.UniversalRvData, Serializable {
    var layoutConfigData: com.zomato.ui.lib.data.config.LayoutConfigData? = null
}

/** The info row under a card: its title and subtitle. */
data class EditionCreditLimitInfoData(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subTitleData: TextData? = null
) : Serializable
