package com.zomato.library.edition.options

import base.ui.kit.atom.data.CardStyleData
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.models.EditionBulletTextData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.CornerRadiusData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The sections of a KYC option's card (EditionKYCCardModel), as EditionKYCCardView shows them. */

/** The card's top: a title over an image, with a tag. */
data class EditionKYCCardImageSection(
    @SerializedName("title") @Expose val imageTitle: TextData? = null,
    @SerializedName("tag") @Expose val tag: EditionKYCCardTag? = null,
    @SerializedName("image") @Expose val imageData: ImageData? = null
) : Serializable

/** A tag's text on a box of its own look. */
data class EditionKYCCardTag(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("bg_color") @Expose override val bgColor: ColorData? = null,
    @SerializedName("border_color") @Expose override val strokeColor: ColorData? = null,
    @SerializedName("corner_radius") @Expose override val cornerRadiusModel: CornerRadiusData? = null,
    @Transient override val cornerRadius: Int? = null,
    @SerializedName("should_show_margin") @Expose override val shouldShowMargin: Boolean? = null,
    @SerializedName("has_elevation") @Expose override val hasElevation: Boolean? = null
) : CardStyleData, Serializable

/** The address the card goes to: an icon and a title on a band between two lines. */
data class EditionKYCCardAddressSection(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("left_icon") @Expose val leftIcon: IconData? = null,
    @SerializedName("bg_color") @Expose val bgColor: ColorData? = null,
    @SerializedName("line_color") @Expose val lineColor: ColorData? = null
) : Serializable

/** A title and a subtitle telling what the option asks for. */
data class EditionKYCCardInfoSection(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("subtitle") @Expose val subtitleData: TextData? = null
) : Serializable

/** A titled list of bullet points. */
data class EditionKYCCardBulletSection(
    @SerializedName("title") @Expose val titleData: TextData? = null,
    @SerializedName("bullets") @Expose val bulletList: List<EditionBulletTextData>? = null
) : Serializable
