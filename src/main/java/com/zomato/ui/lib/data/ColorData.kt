/*
 * Gson-read models for colours, gradients, corner flags, icons and tags, all Serializable.
 * ColorData and GradientColorData both turn server colours into ints through the same
 * getColorFromData helper on a Context. GradientColorData builds a GradientDrawable from the
 * colours that resolve. GradientColorData and TagData have copy constructors that share nested
 * objects rather than cloning them.
 */
package com.zomato.ui.lib.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.getColorFromData
import java.io.Serializable

/**
 * A colour named by the server: a palette name ("red", "grey") and a tint ("500"), with optional
 * transparency or alpha.
 */
data class ColorData(
    @SerializedName("type") var type: String? = null,
    @SerializedName("tint") var tint: String? = null,
    @SerializedName("transparency") var transparency: Double? = null,
    @SerializedName("alpha") var alpha: Double? = null,
    @SerializedName("hex") var hex: String? = null,
    @SerializedName("theme") var theme: String? = null
) : Serializable {
    /** The colour as an int, or null when it does not resolve. */
    fun getColor(context: Context): Int? = context.getColorFromData(this)
}

/**
 * A palette colour and tint with an alpha, without ColorData's transparency, hex or theme.
 */
data class ColorWithAlphaData(
    @SerializedName("type") var type: String? = null,
    @SerializedName("tint") var tint: String? = null,
    @SerializedName("alpha") var alpha: Double? = null
) : Serializable

/** Two or more colours for a gradient background. */
data class GradientColorData(
    @SerializedName("colors") var colors: List<ColorData>? = null,
    @SerializedName("alpha") var alpha: Double? = null,
    @Transient var cornerRadius: Float = 0f
) : Serializable {
    /**
     * A null source gives null colours and alpha and a radius of 0; the colours list is shared
     * with the source. cornerRadius is transient, so JSON never sets it and it stays 0f unless
     * code assigns it.
     */
    constructor(other: GradientColorData?) : this(other?.colors, other?.alpha, other?.cornerRadius ?: 0f)

    fun getLinearGradientColorDrawable(
        context: android.content.Context,
        orientation: android.graphics.drawable.GradientDrawable.Orientation = android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
    ): android.graphics.drawable.GradientDrawable {
        // Colours that resolve to null are dropped, so three colours with one unresolvable give a
        // two-stop gradient; null colours give an empty array.
        val ints = colors?.mapNotNull { context.getColorFromData(it) }.orEmpty()
        // The one radius rounds all four corners of the drawable; alpha is not applied here.
        return android.graphics.drawable.GradientDrawable(orientation, ints.toIntArray()).also { it.cornerRadius = cornerRadius }
    }
}

/**
 * Which corners to round, each flag nullable and read separately from is_rounded.
 */
data class CornerRadiusData(
    @SerializedName("is_rounded") var isRounded: Boolean? = null,
    @SerializedName("top_left") var isTopLeft: Boolean? = null,
    @SerializedName("top_right") var isTopRight: Boolean? = null,
    @SerializedName("bottom_right") var isBottomRight: Boolean? = null,
    @SerializedName("bottom_left") var isBottomLeft: Boolean? = null
) : Serializable

/**
 * An icon as the server sends it: its code, colour, size, font size and tap action.
 */
data class IconData(
    @SerializedName("code") var code: String? = null,
    @SerializedName("color") var color: ColorData? = null,
    @SerializedName("size") var size: Int? = null,
    @SerializedName("font_size") var fontSize: String? = null,
    @SerializedName("click_action") var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
) : Serializable

data class TagData(
    @SerializedName("title") var tagText: com.zomato.ui.lib.data.text.TextData? = null,
    @SerializedName("bg_color") var tagColorData: ColorData? = null,
    @SerializedName("border_color") var borderColor: ColorData? = null,
    @SerializedName("gradient") var gradientColorData: GradientColorData? = null,
    @SerializedName("image") var image: com.zomato.ui.lib.data.image.ImageData? = null,
    @SerializedName("transparency") var transparency: Double? = null
) : Serializable {
    /**
     * Copies the six primary-constructor properties by reference.
     */
    constructor(other: TagData?) : this(other?.tagText, other?.tagColorData, other?.borderColor, other?.gradientColorData, other?.image, other?.transparency)

    /** A tag of a title and subtitle, its colours and size (an offer's tag on a promo tile). */
    constructor(tagText: com.zomato.ui.lib.data.text.TextData?, subtitle: com.zomato.ui.lib.data.text.TextData?, tagColorData: ColorData?,
                borderColor: ColorData?, tagColor: String?, tagSize: String?) : this(tagText, tagColorData, borderColor) {
        // The property initialisers in the class body run inside the primary-constructor call
        // above, before these assignments, so their null defaults do not overwrite the values set
        // here.
        this.subtitle = subtitle
        this.tagColor = tagColor
        this.tagSize = tagSize
    }

    /**
     * These body properties are still read by Gson by their serialized names, but as a data class
     * they are left out of equals, hashCode, toString and copy.
     */
    @SerializedName("subtitle") var subtitle: com.zomato.ui.lib.data.text.TextData? = null
    @SerializedName("click_action") var clickAction: com.zomato.ui.lib.data.action.ActionItemData? = null
    @SerializedName("tag_color") var tagColor: String? = null
    @SerializedName("tag_size") var tagSize: String? = null
}

/** A fixed width and height for an image URL's size parameters. */
class SimpleImageDimension(private val width: Int, private val height: Int) : app.core.ui.kit.data.image.ImageDimensionInterface {
    /**
     * Returns the width fixed at construction; getHeight does the same for the height.
     */
    override fun getWidth(): Int = width
    override fun getHeight(): Int = height
}
