package com.zomato.ui.lib.utils

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData

// The receiver forms in which views call the ViewUtilsKt functions.

fun ZTextView?.setZTextDataDefault(data: ZTextData?, noDataVisibility: Int = View.GONE, overrideText: CharSequence? = null) =
    setZTextData(this, data, noDataVisibility, overrideText)

fun ImageView?.setImageDataDefault(data: ImageData?, aspectRatio: Float? = null) = setImageData(this, data, aspectRatio)

fun ImageView?.setImageDataOrHideDefault(data: ImageData?, aspectRatio: Float? = null) = setImageDataOrHide(this, data, aspectRatio)

fun ImageView?.setZImageDataOrHide(data: ZImageData?, aspectRatio: Float? = null) = setZImageDataOrHide(this, data, aspectRatio)

fun ZRoundedImageView?.setImageAspectSize(image: ImageData?, defAspectRatio: Float, dimen: Int) =
    setImageAspectSize(this, image, defAspectRatio, dimen)

fun View?.setMarginsFromResources(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) =
    setMarginsFromResources(this, left, top, right, bottom)

fun View?.setBackgroundWithStrokeDefault(color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Float) {
    this?.let { setBackgroundWithStroke(it, color, cornerRadius, strokeColor, strokeWidth.toInt()) }
}

/** A dimension resource in whole pixels, as a Float for radii, elevations and text sizes. */
fun Context.getPixelOffset(dimenRes: Int): Float = resources.getDimensionPixelOffset(dimenRes).toFloat()

fun getTextViewTypeFromData(font: TextSizeData): Int = font.getTextSizeFromData()

@JvmName("getTextViewTypeOfFont")
fun TextSizeData.getTextViewTypeFromData(): Int = getTextSizeFromData()

fun View.setRoundedBackground(color: Int, cornerRadius: Float) = setRoundedBackground(this, color, cornerRadius)

fun View.createRoundedBackground(bgColor: Int, cornerRadius: Float) = createRoundedBackground(this, bgColor, cornerRadius)

fun ZTextView?.setMarkdownTextData(zTextData: ZTextData?) = setMarkdownTextData(this, zTextData)

fun ImageView?.setImageDataOrHide(data: ImageData?, aspectRatio: Float? = null) = setImageDataOrHide(this, data, aspectRatio)

fun View.setBottomExtendedOutline(dim: Float) = setBottomExtendedOutline(this, dim)

fun String?.getButtonSizeIndex(): Int = getButtonSizeFromString(this)

fun String?.getSizeFromName(): Int = getSizeFromString(this)

fun View?.setMarginsFromConfig(layoutConfig: LayoutConfigData?) = setMarginsFromConfig(this, layoutConfig)

fun View?.setPaddingFromConfig(layoutConfig: LayoutConfigData?) = setPaddingFromConfig(this, layoutConfig)

fun View.setOvalBackground(color: Int, cornerRadius: Float, strokeWidth: Int, strokeColor: Int) =
    setOvalBackground(this, color, cornerRadius, strokeWidth, strokeColor)

fun setBackgroundWithStrokeDefault(view: View, color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int) =
    setBackgroundWithStroke(view, color, cornerRadius, strokeColor, strokeWidth)

/** Density pixels to whole pixels, as Int.dpToPx does. */
fun dpToPxInt(dp: Int): Int = dp.dpToPx()

@JvmName("getColorFromDataOf")
fun getColorFromData(context: Context, colorData: ColorData?): Int? = context.getColorFromData(colorData)
