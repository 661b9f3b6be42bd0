/*
 * Describes one list card: its style (background, stroke, corners, margin, elevation), optional
 * image, address, info and bullet sections, and a button, read from JSON through Gson keys. The
 * max-line counts, visible-card count and spacing configuration are mutable and default to null,
 * so they can be set after the card is built. The four spacing values are not stored; each is
 * asked of SpacingUtils, with the whole card passed in, every time it is read.
 */
package com.zomato.library.edition.options

import base.ui.kit.atom.data.CardStyleData
import ui.kit.base.lib.atom.data.interfaces.VisibleCardsHolder
import base.util.view.layout.spacing.SpacingUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.CornerRadiusData
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.organisms.BaseTrackingData
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.ui.lib.utils.rv.data.SpacingConfigurationHolder
import com.zomato.ui.lib.utils.rv.data.UniversalRvData
import java.io.Serializable

/**
 * Every constructor parameter, the mutable vars included, is part of the generated equals,
 * hashCode and copy, so setting one after construction changes how the card compares. cornerRadius
 * has no default, so callers must always pass it, even as null.
 */
data class EditionKYCCardModel(
    @SerializedName("bg_color")
    @Expose
    override val bgColor: ColorData?,
    @SerializedName("stroke_color")
    @Expose
    override val strokeColor: ColorData?,
    @SerializedName("corners")
    @Expose
    override val cornerRadiusModel: CornerRadiusData?,
    @SerializedName("show_margin")
    @Expose
    override val shouldShowMargin: Boolean?,
    @SerializedName("elevation")
    @Expose
    override val hasElevation: Boolean?,

    @SerializedName(alternate = ["identifier"], value = "id")
    @Expose
    val id: String?,
    @SerializedName("capture_location")
    @Expose
    val shouldCaptureLocation: Boolean?,
    @SerializedName("image_section")
    @Expose
    val imageSection: EditionKYCCardImageSection?,
    @SerializedName("address_card")
    @Expose
    val addressSection: EditionKYCCardAddressSection?,
    @SerializedName("info")
    @Expose
    val infoSection: EditionKYCCardInfoSection?,
    @SerializedName("bullet_card")
    @Expose
    val bulletSection: EditionKYCCardBulletSection?,

    @SerializedName("button")
    @Expose
    val button: ButtonData?,

    var addressMaxLines: Int?=null,
    var infoTitleMaxLines: Int?=null,
    var infoSubTitleMaxLines: Int?=null,
    var bulletContainerMaxLines: Int?=null,
    override var visibleCards: Float?=null,
    override var spacingConfiguration: SpacingConfiguration?=null,
    override val cornerRadius:Int?
) : BaseTrackingData(), CardStyleData, UniversalRvData, Serializable, VisibleCardsHolder, SpacingConfigurationHolder{
    // This custom getter has no backing field, so any later change to the card's mutable fields
    // reaches SpacingUtils on the next read.
    override val bottomSpacing: Int
        get() = SpacingUtils.getBottomSpacing(this)

    override val leftSpacing: Int
        get() = SpacingUtils.getLeftSpacing(this)

    override val rightSpacing: Int
        get() = SpacingUtils.getRightSpacing(this)

    override val topSpacing: Int
        get() = SpacingUtils.getTopSpacing(this)
}
