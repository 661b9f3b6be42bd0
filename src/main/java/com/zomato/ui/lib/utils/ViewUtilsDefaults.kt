/*
 * Thin Kotlin entry points over the view helpers, in receiver, default-argument and Java-named
 * forms. Most of them pass their arguments straight on to a function in this package, with the
 * receiver moved to the first argument. A few add logic of their own: they drop 0 resource ids,
 * pick a fallback text type, convert stroke widths and radii, reorder arguments, or turn
 * image-load callbacks into listener calls. Where an extension and a plain function would compile
 * to the same static JVM signature, @JvmName gives one of them a separate Java name. Nullable
 * receivers are passed on unchanged, except where a ?.let or ?. guard makes a null view a no-op.
 */
package com.zomato.ui.lib.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZTag
import com.zomato.ui.lib.data.TagData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.ZTagData
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.listing.VerticalSubtitleListingData
import com.zomato.ui.lib.data.stepper.ZStepperData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.data.text.ZColorData

// The receiver forms in which views call the ViewUtilsKt functions.

fun ZTextView?.setZTextDataDefault(data: ZTextData?, noDataVisibility: Int = View.GONE, overrideText: CharSequence? = null) =
    setZTextData(this, data, noDataVisibility, overrideText)

/** The calls' defaults form: bit 2 of defaultsMask takes noDataVisibility's default (GONE). */
@JvmName("setZTextDataWithMask")
fun ZTextView?.setZTextDataDefault(data: ZTextData?, noDataVisibility: Int, defaultsMask: Int) =
    setZTextData(this, data, if (defaultsMask and 2 != 0) View.GONE else noDataVisibility)

/** setTextOrHide in the same defaults form as setZTextDataDefault. */
fun TextView?.setTextOrHideDefault(text: CharSequence?, noDataVisibility: Int = View.GONE, defaultsMask: Int = 0) =
    setTextOrHide(text, if (defaultsMask and 2 != 0) View.GONE else noDataVisibility)

/**
 * Like most entries here, this passes its arguments on unchanged with the receiver first;
 * aspectRatio stays null unless the caller gives one.
 */
fun ImageView?.setImageDataDefault(data: ImageData?, aspectRatio: Float? = null) = setImageData(this, data, aspectRatio)

fun ImageView?.setImageDataOrHideDefault(data: ImageData?, aspectRatio: Float? = null) = setImageDataOrHide(this, data, aspectRatio)

fun ImageView?.setZImageDataOrHide(data: ZImageData?, aspectRatio: Float? = null) = setZImageDataOrHide(this, data, aspectRatio)

fun ZRoundedImageView?.setImageAspectSize(image: ImageData?, defAspectRatio: Float, dimen: Int) =
    setImageAspectSize(this, image, defAspectRatio, dimen)

/**
 * Unlike setMarginsFromResourcesDefault, the ids go through as given, so a 0 id is not filtered
 * out here.
 */
fun View?.setMarginsFromResources(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMarginsFromResources(this, left, top, right, bottom)

/**
 * In this Float-width form, toInt truncates the stroke width, so 1.5f draws a 1 px stroke; a null
 * view does nothing.
 */
fun View?.setBackgroundWithStrokeDefault(color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Float) {
    this?.let { setBackgroundWithStroke(it, color, cornerRadius, strokeColor, strokeWidth.toInt()) }
}

/** A dimension resource in whole pixels, as a Float for radii, elevations and text sizes. */
fun Context.getPixelOffset(dimenRes: Int): Float = resources.getDimensionPixelOffset(dimenRes).toFloat()

/**
 * Gives the same result as the TextSizeData extension below, since both read getTextSizeFromData.
 */
fun getTextViewTypeFromData(font: TextSizeData): Int = font.getTextSizeFromData()

/**
 * Needed because this extension and the function above would both compile to a static method
 * taking one TextSizeData.
 */
@JvmName("getTextViewTypeOfFont")
fun TextSizeData.getTextViewTypeFromData(): Int = getTextSizeFromData()

fun View.setRoundedBackground(color: Int, cornerRadius: Float) = setRoundedBackground(this, color, cornerRadius)

fun View.createRoundedBackground(bgColor: Int, cornerRadius: Float) = createRoundedBackground(this, bgColor, cornerRadius)

fun ZTextView?.setMarkdownTextData(zTextData: ZTextData?) = setMarkdownTextData(this, zTextData)

fun ImageView?.setImageDataOrHide(data: ImageData?, aspectRatio: Float? = null) = setImageDataOrHide(this, data, aspectRatio)

fun View.setBottomExtendedOutline(dim: Float) = setBottomExtendedOutline(this, dim)

/**
 * A null string is passed on as it is, so getButtonSizeFromString decides its index.
 */
fun String?.getButtonSizeIndex(): Int = getButtonSizeFromString(this)

fun String?.getSizeFromName(): Int = getSizeFromString(this)

/** The config's margins; a 0 id (LayoutConfigData's "none") keeps the current margin. */
fun View?.setMarginsFromConfig(layoutConfig: LayoutConfigData?) {
    // A null config changes nothing; this call resolves to setMarginsFromResourcesDefault, and
    // that function drops the 0 ids.
    layoutConfig?.let { setMarginsFromResourcesDefault(it.marginStart, it.marginTop, it.marginEnd, it.marginBottom) }
}

fun View?.setPaddingFromConfig(layoutConfig: LayoutConfigData?) = setPaddingFromConfig(this, layoutConfig)

fun View.setOvalBackground(color: Int, cornerRadius: Float, strokeWidth: Int, strokeColor: Int) =
    setOvalBackground(this, color, cornerRadius, strokeWidth, strokeColor)

fun setBackgroundWithStrokeDefault(view: View, color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int) =
    setBackgroundWithStroke(view, color, cornerRadius, strokeColor, strokeWidth)

/**
 * An Int radius becomes a Float (8 becomes 8f), while the stroke width stays in whole pixels.
 */
fun setBackgroundWithStrokeDefault(view: View, color: Int, cornerRadius: Int, strokeColor: Int, strokeWidth: Int) =
    setBackgroundWithStroke(view, color, cornerRadius.toFloat(), strokeColor, strokeWidth)

/**
 * Its JVM signature (View, int, float, int, int) matches the plain view-first function with a
 * Float radius, so Java sees it under this name.
 */
@JvmName("setBackgroundWithStrokeDefaultOf")
fun View.setBackgroundWithStrokeDefault(color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int) =
    setBackgroundWithStroke(this, color, cornerRadius, strokeColor, strokeWidth)

/** Density pixels to whole pixels, as Int.dpToPx does. */
fun dpToPxInt(dp: Int): Int = dp.dpToPx()

/**
 * Receiver syntax makes this call resolve to the Context extension, not back to this function.
 */
@JvmName("getColorFromDataOf")
fun getColorFromData(context: Context, colorData: ColorData?): Int? = context.getColorFromData(colorData)

/**
 * noDataVisibility is passed on explicitly and is GONE unless the caller gives another value.
 */
fun ZIconFontTextView?.setIconDataDefault(data: ZIconData?, noDataVisibility: Int = View.GONE) = setIconData(this, data, noDataVisibility)

fun ImageView?.setZImageDataOrHideDefault(data: ZImageData?, aspectRatio: Float? = null) = setZImageDataOrHide(this, data, aspectRatio)

fun ImageView?.setZImageData(data: ZImageData?) = setZImageData(this, data)

fun ZTextView?.setZTextData(data: ZTextData?, noDataVisibility: Int, overrideText: CharSequence?) =
    setZTextData(this, data, noDataVisibility, overrideText)

fun ZStepper?.setStepperData(data: ZStepperData?) = setStepperData(this, data)

/** Margins from dimension resource ids; a null or 0 id keeps the current margin (0 is "none" in LayoutConfigData). */
fun View?.setMarginsFromResourcesDefault(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) =
    setMarginsFromResources(this, start?.takeIf { it != 0 }, top?.takeIf { it != 0 }, end?.takeIf { it != 0 }, bottom?.takeIf { it != 0 })

/**
 * Unlike setMarginsFromResourcesDefault, a 0 id is passed on rather than dropped.
 */
fun View?.updateMarginsFromResourcesDefault(marginStart: Int? = null, marginTop: Int? = null, marginEnd: Int? = null, marginBottom: Int? = null) =
    setMarginsFromResources(this, marginStart, marginTop, marginEnd, marginBottom)

/**
 * Renamed for Java because Context.getPixelOffset above compiles to the same static (Context, int)
 * signature.
 */
@JvmName("getPixelOffsetOf")
fun getPixelOffset(context: Context, dimenRes: Int): Float = context.getPixelOffset(dimenRes)

/**
 * The separator goes in as spaceDecoration and is two spaces unless given; the receiver form below
 * leaves that argument to appendVerticalSubtitles's own default.
 */
fun appendVerticalSubtitlesDefault(builder: SpannableStringBuilder, context: Context, subtitles: List<VerticalSubtitleListingData>, separator: String = "  ") =
    appendVerticalSubtitles(builder, context, subtitles, spaceDecoration = separator)

fun SpannableStringBuilder.appendVerticalSubtitlesDefault(context: Context, subtitles: List<VerticalSubtitleListingData>) =
    appendVerticalSubtitles(this, context, subtitles)

/**
 * This two-argument call leaves noDataVisibility and overrideText to the target function.
 */
fun ZTextView?.setTextData(data: ZTextData?) = setZTextData(this, data)

/**
 * Wraps plain TextData with the view's current textViewType; a null view, or a type of 0, falls
 * back to 22, so a type of 0 gives ZTextData.create(22, data).
 */
fun ZTextView?.setTextData(data: TextData?) = setZTextData(this, ZTextData.create(this?.textViewType?.takeIf { it != 0 } ?: 22, data))

/**
 * This call resolves to the TextData overload above, not to the ZTextData one.
 */
fun ZTextView?.setTextDataDefault(data: TextData?) = setTextData(data)

fun ViewGroup?.setChildrenAlphaExcludingViews(alphaValue: Float, excludedView: ViewGroup?) =
    setChildrenAlphaExcludingViews(this, alphaValue, excludedView)

/**
 * Named for Java because (View, int, int, int, int) clashes with the plain Int-radius function.
 * The radius becomes a Float and the call goes to the null-checking View? form below, so a null
 * view does nothing.
 */
@JvmName("setBackgroundWithPxStrokeDefault")
fun View?.setBackgroundWithStrokeDefault(color: Int, cornerRadius: Int, strokeColor: Int, strokeWidth: Int) =
    setBackgroundWithStrokeDefault(color, cornerRadius.toFloat(), strokeColor, strokeWidth)

/**
 * Gets its own Java name because its JVM signature equals that of the Float-radius plain function
 * and the non-null extension; a null view is skipped.
 */
@JvmName("setBackgroundWithIntStrokeDefault")
fun View?.setBackgroundWithStrokeDefault(color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int) {
    this?.let { setBackgroundWithStroke(it, color, cornerRadius, strokeColor, strokeWidth) }
}

fun View.setRoundOutline(cornerRadius: Float) = setRoundOutline(this, cornerRadius)

fun ColorData?.getPlaceholderColorDrawable(view: ImageView?): Drawable? = getColorDrawableForView(this, view)

/** The tag of the data, hidden without text. */
fun ZTag?.setZTagData(data: ZTagData?) = this?.setZTagDataWithVisibility(data)

/**
 * Converts the data only when tagText has non-empty text; otherwise, for example when tagText is
 * null, the tag receives null. A null tag skips everything.
 */
@JvmName("setZTagDataOfTag")
fun ZTag?.setZTagData(data: TagData?) = this?.setZTagDataWithVisibility(data?.let { ZTagData.createFromTagData(it) }?.takeIf { !data.tagText?.text.isNullOrEmpty() })

/**
 * Java name needed because String?.getButtonSizeIndex compiles to the same static method taking
 * one String.
 */
@JvmName("getButtonSizeIndexOf")
fun getButtonSizeIndex(size: String?): Int = getButtonSizeFromString(size)

/** ZButton.buttonType of a server button type: "outline" 1, "text" 2, anything else solid (0). */
fun getButtonTypeIndex(type: String?): Int = when (type) {
    "outline" -> 1
    "text" -> 2
    else -> 0
}

/** A text with an icon-font glyph before it (prefix) or after it. */
fun buildIconTextWithDefaults(context: Context?, isPrefix: Boolean, icon: String?, text: String, fontSize: Float, color: Int, addSpace: Boolean) =
    buildIconText(context, isPrefix, icon ?: "", text, fontSize, color, addSpace)

/** A solid button of this colour. */
fun ZButton.setButtonColor(color: Int) {
    // ColorStateList.valueOf gives one colour for every state, so pressed and disabled look the
    // same as normal.
    backgroundTintList = ColorStateList.valueOf(color)
}

/** Shows an icon-font glyph as the button's label. */
fun ZButton.setIconFontText(button: ZButton, glyph: String) {
    button.text = glyph
}

/**
 * Null becomes an empty string, so callers always get a non-null CharSequence.
 */
fun String?.toCharSequence(): CharSequence = this ?: ""

fun View?.setMarginsIfChangedDefault(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMarginsIfChanged(this, left, top, right, bottom)

fun setZTextDataDefault(view: ZTextView?, data: ZTextData?) = setZTextData(view, data)

/**
 * Renamed for Java because it compiles to the same (ZTextView, ZTextData) static method as
 * setZTextDataDefault(view, data).
 */
@JvmName("setZTextDataDefaultOf")
fun ZTextView?.setZTextDataDefault(data: ZTextData?) = setZTextData(this, data)

/** Margins in pixels; a null argument keeps the current margin. */
fun View?.setMarginsDefault(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMargins(this, left, top, right, bottom)

/**
 * Works like setMarginsDefault; the five-argument call resolves to the view-first setMargins, not
 * to this four-argument extension.
 */
fun View?.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMargins(this, left, top, right, bottom)

/**
 * Java sees this as setOvalBackgroundWithStrokeOf; the nullable stroke colour and width go on to
 * the View? extension as they are.
 */
@JvmName("setOvalBackgroundWithStrokeOf")
fun setOvalBackgroundWithStroke(view: View?, bgColor: Int, strokeColor: Int?, strokeWidth: Int?) =
    view.setOvalBackgroundWithStroke(bgColor, strokeColor, strokeWidth)

@JvmName("animateBackgroundColorChangeOf")
fun animateBackgroundColorChange(view: View, data: ZColorData?, duration: Long) = view.animateBackgroundColorChange(data, duration)

/** A top-to-bottom gradient through the given colour resources. */
fun View.setBackgroundGradientFromColors(colorResIds: IntArray) {
    // ContextCompat resolves each id to a colour with the view's context, and the first colour is
    // at the top; the new drawable replaces any current background.
    background = android.graphics.drawable.GradientDrawable(
        android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM,
        colorResIds.map { androidx.core.content.ContextCompat.getColor(context, it) }.toIntArray()
    )
}

/** Loads the image and tells the listener when the load starts, fails or succeeds. */
fun ImageView?.setImageDataDefault(data: ImageData?, aspectRatio: Float?, listener: com.zomato.zimageloader.ZImageLoader.ImageLoadListener?) {
    // Called before the load is requested, with a view that may be null.
    listener?.onLoadStarted(this)
    setImageData(this, data, aspectRatio, object : com.zomato.zimageloader.ZImageLoader.ImageLoaderCallback {
        override fun onLoadingComplete(view: View?, drawable: Drawable?) {
            // Only a BitmapDrawable yields a bitmap; any other drawable, or none, reaches
            // onLoadSuccess as null.
            listener?.onLoadSuccess(view, (drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap)
        }

        override fun onLoadingFailed(view: View?, e: Exception?) {
            // The exception is not passed on; the listener only learns which view failed.
            listener?.onLoadFailed(view)
        }
    })
}

/**
 * Calls setIconData without a visibility, unlike setIconDataDefault, which passes GONE unless the
 * caller gives another value.
 */
fun ZIconFontTextView?.setIconData(data: ZIconData?) = setIconData(this, data)

/** The most lines any of the texts wraps to at the width that ratio of the screen leaves after paddingStart. */
fun getMaxLineCount(context: android.content.Context, inputList: List<String>, maxWidthRatio: Float, paddingStart: Float,
                    typeface: android.graphics.Typeface, textSize: Float): Int =
    context.getMaxLineCount(inputList, maxWidthRatio, paddingStart, typeface, textSize)

/** The most lines any of the texts wraps to in width less padding; maxLines (Int.MIN_VALUE for none) caps it. */
fun getMaxLinesForWidth(context: android.content.Context, inputList: List<String>, maxLines: Int, padding: Float,
                        typeface: android.graphics.Typeface, textSize: Float, width: Float): Int {
    val lines = context.getMaxLineCount(inputList, 1f, padding, typeface, textSize, width)
    // Int.MIN_VALUE means no cap: 5 wrapped lines with maxLines 3 gives 3, and with Int.MIN_VALUE
    // gives 5.
    return if (maxLines == Int.MIN_VALUE) lines else minOf(lines, maxLines)
}

/** A float dimension resource (e.g. items per screen); 1 when the resource can't be read. */
fun safeGetResourceFloat(context: android.content.Context, resId: Int): Float = try {
    // Only Resources.NotFoundException falls back to 1f; any other exception propagates.
    androidx.core.content.res.ResourcesCompat.getFloat(context.resources, resId)
} catch (e: android.content.res.Resources.NotFoundException) {
    1f
}

/** An oval background with a stroke width given in pixels as a float (a dimension read as such). */
fun android.view.View?.setOvalBackgroundWithStroke(color: Int, strokeColor: Int?, strokeWidth: Float) =
    setOvalBackgroundWithStroke(color, strokeColor, strokeWidth.toInt())

/** The forms the bill rows call: padding from dimension resources and a stroked background. */
fun View?.setPaddingFromResourcesDefault(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setPaddingFromResources(this, left, top, right, bottom)

/**
 * Parameters arrive as colour, stroke colour, radius, width and are reordered to
 * setBackgroundWithStroke's colour, radius, stroke colour, width.
 */
fun View.setBackgroundWithStrokeDefault(background: Int, strokeColor: Int, radius: Float, strokeWidth: Int) =
    setBackgroundWithStroke(this, background, radius, strokeColor, strokeWidth)
