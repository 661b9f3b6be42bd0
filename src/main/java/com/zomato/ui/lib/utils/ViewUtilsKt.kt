/*
 * Helpers that turn backend data objects such as ColorData, ZTextData, ImageData, CardStyleData
 * and LayoutConfigData into margins, padding, colours, text, images, backgrounds and animations on
 * Android views. Colour resolution goes through getColorFromData, which many text, icon, container
 * and gradient helpers call; it yields null when the data has neither type nor tint, so callers
 * can fall back to a resource or theme colour. Text measurement is shared: wrapTextToWidth and
 * addWordToLine break text into lines by measured pixel width, and getMaxLineCount,
 * getSubtitlesMaxLineCount and getTruncatedText build on them. The functions keep no state of
 * their own, but several attach listeners, animators or trackers to the views they receive.
 */
package com.zomato.ui.lib.utils

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zomato.ui.lib.R
import com.zomato.ui.lib.atom.ZButton
import com.zomato.ui.lib.atom.ZIconFontTextView
import com.zomato.ui.lib.atom.ZRoundedImageView
import com.zomato.ui.lib.atom.ZTextView
import com.zomato.ui.lib.data.ColorData
import com.zomato.ui.lib.data.ColorWithAlphaData
import com.zomato.ui.lib.data.CornerRadiusData
import com.zomato.ui.lib.data.GradientColorData
import com.zomato.ui.lib.data.IconData
import com.zomato.ui.lib.data.SimpleImageDimension
import com.zomato.ui.lib.data.button.UnderlineButtonData
import com.zomato.ui.lib.data.config.LayoutConfigData
import com.zomato.ui.lib.data.image.ImageData
import com.zomato.ui.lib.data.listing.VerticalSubtitleListingData
import com.zomato.ui.lib.data.stepper.StepperState
import com.zomato.ui.lib.data.stepper.ZStepperData
import com.zomato.ui.lib.data.text.TextData
import com.zomato.ui.lib.data.text.TextSizeData
import com.zomato.ui.lib.data.text.ZColorData
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZImageData
import com.zomato.ui.lib.data.text.ZTextData
import com.zomato.ui.lib.molecules.ZStepper
import com.zomato.ui.lib.molecules.ZTextInputField
import com.zomato.ui.lib.utils.rv.data.SpacingConfiguration
import com.zomato.zimageloader.ZImageLoader

import app.core.commons.utils.color.ZColorBuilder
import app.core.commons.utils.theme.ThemeColorUtils
import app.core.ui.kit.atom.IconTextBuilder
import app.core.ui.kit.atom.MarkdownTagHandler
import app.core.ui.kit.atom.TextTypeToken
import app.core.ui.kit.atom.recycler.ScrollStateTracker
import app.core.ui.kit.config.SushiConfigHolder
import app.core.ui.kit.data.ContainerData
import base.ui.kit.atom.data.CardStyleData
import app.core.ui.kit.data.image.ImageDimensionInterface

import f.j.b.f.h.a.um

import java.math.BigDecimal
import java.text.DecimalFormat

import kotlin.math.floor
import kotlin.math.min
import kotlin.math.roundToInt

fun setMargins(
    v: View?,
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    (v?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // Each side passed as null keeps its current value, so a caller can change one side only:
        // setMargins(v, top = 16) moves just the top margin. A view whose layout params are not
        // MarginLayoutParams is left untouched.
        it.setMargins(
            left ?: it.marginStart,
            top ?: it.topMargin,
            right ?: it.marginEnd,
            bottom ?: it.bottomMargin
        )
    }
}

/**
 * Works like setMargins but returns early when every requested side already equals the current
 * one, so a rebind with unchanged values does not reassign the margins.
 */
fun setMarginsIfChanged(
    v: View?,
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    (v?.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        // A side counts as unchanged when it is null (not requested) or equal to the current
        // margin.
        fun check(newVal: Int?, oldVal: Int) = newVal == null || newVal == oldVal
        if (check(left, it.marginStart) && check(top, it.topMargin) &&
            check(bottom, it.bottomMargin) && check(right, it.marginEnd)) return
        it.setMargins(
            left ?: it.marginStart,
            top ?: it.topMargin,
            right ?: it.marginEnd,
            bottom ?: it.bottomMargin
        )
    }
}

/**
 * Each non-null argument is a dimension resource id, turned into pixels with
 * getDimensionPixelOffset before it reaches setMargins; null sides keep their margins. When v is
 * null the ids resolve to null too, and setMargins does nothing.
 */
fun setMarginsFromResources(
    v: View?,
    left: Int? = null,
    top: Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    setMargins(
        v,
        left = left?.let { v?.resources?.getDimensionPixelOffset(left) },
        top = top?.let { v?.resources?.getDimensionPixelOffset(top) },
        right = right?.let { v?.resources?.getDimensionPixelOffset(right) },
        bottom = bottom?.let { v?.resources?.getDimensionPixelOffset(bottom) },
    )
}

/**
 * Passes the config's four margin fields as dimension resource ids to setMarginsFromResources; a
 * null config leaves the view as it is.
 */
fun setMarginsFromConfig(
    v: View?,
    layoutConfig: LayoutConfigData?
) {
    layoutConfig?.let {
        setMarginsFromResources(
            v,
            left = it.marginStart,
            top = it.marginTop,
            right = it.marginEnd,
            bottom = it.marginBottom,
        )
    }
}

/**
 * Resolves each given dimension id to pixels and keeps the view's current padding on every side
 * passed as null; a null view does nothing.
 */
fun setPaddingFromResources(
    v: View?,
    left: Int? = null,
    top:Int? = null,
    right: Int? = null,
    bottom: Int? = null
) {
    v?.run {
        val leftPadding = left?.let { v.resources?.getDimensionPixelOffset(it) } ?: paddingStart
        val topPadding = top?.let { v.resources?.getDimensionPixelOffset(it) } ?: paddingTop
        val rightPadding = right?.let { v.resources?.getDimensionPixelOffset(it) } ?: paddingEnd
        val bottomPadding = bottom?.let { v.resources?.getDimensionPixelOffset(it) } ?: paddingBottom
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding)
    }
}

/**
 * Applies a LayoutConfigData's padding ids through setPaddingFromResources; a null config does
 * nothing.
 */
fun setPaddingFromConfig(
    v: View?,
    layoutConfig: LayoutConfigData?
) {
    layoutConfig?.let {
        setPaddingFromResources(
            v,
            // 0 is none: that side keeps its padding.
            left = it.paddingStart.takeIf { id -> id != 0 },
            top = it.paddingTop.takeIf { id -> id != 0 },
            right = it.paddingEnd.takeIf { id -> id != 0 },
            bottom = it.paddingBottom.takeIf { id -> id != 0 },
        )
    }
}

/**
 * Reads a float resource, such as the ratio values used by getDimensionInterface, into a
 * TypedValue with references resolved. With a null context the TypedValue is never filled, and its
 * float reads as 0.
 */
fun getResourceFloat(context: Context?, valueRes: Int): Float {
    val outValue = TypedValue()
    context?.resources?.getValue(valueRes, outValue, true)
    return outValue.float
}

/**
 * The width in pixels from the display metrics of this context's resources.
 */
fun Context.getScreenWidth(): Int {
    return resources.displayMetrics.widthPixels
}

fun Context.getScreenHeight(): Int {
    return resources.displayMetrics.heightPixels
}

/**
 * Width of one item in a row: a single item fills the parent. Otherwise it is the screen width
 * minus the integer part of ratio times spacing, divided by ratio. Example: screen 1080, ratio 2.5
 * and spacing 48 give (1080 - 2 * 48) / 2.5 = 393.6, returned as 393.
 */
fun Context.getCalculatedViewWidth(numberOfItems: Int, ratio: Float,
                           spacing: Int = resources.getDimensionPixelOffset(R.dimen.sushi_spacing_page_side)): Int{
    return if (numberOfItems == 1) ViewGroup.LayoutParams.MATCH_PARENT
    else {
        ((getScreenWidth() - ratio.toInt() * spacing) / ratio).toInt()
    }
}

/**
 * Builds an image size for row items. The height is the width divided by aspectRatio and
 * truncated, so 393 at 1.5 gives 262. One item takes the full screen width here, because
 * getCalculatedViewWidth would return the MATCH_PARENT constant (-1) for it, which is no usable
 * pixel width.
 */
fun Context.getDimensionInterface(numberOfItems: Int, ratioRes: Int, aspectRatio: Float): ImageDimensionInterface {
    if (numberOfItems == 1) {
        val width = getScreenWidth()
        return SimpleImageDimension(width, (width / aspectRatio).toInt())
    }
    val width = getCalculatedViewWidth(numberOfItems, getResourceFloat(this, ratioRes))
    return SimpleImageDimension(width, (width / aspectRatio).toInt())
}

/**
 * Resolves a ColorData to a colour int through ZColorBuilder. The type goes to setColor through
 * um.orEmpty, and the tint, a numeric string, goes to tint. Returns null when the data is null or
 * both type and tint are empty, which callers use to pick their own fallback. A tint that is not a
 * number is ignored, and the colour is built from the type alone.
 */
fun Context.getColorFromData(colorData: ColorData?): Int? {
    return if(colorData == null || (TextUtils.isEmpty(colorData.tint) && TextUtils.isEmpty(colorData.type)))
        null
    else {
        val builder = ZColorBuilder(this)
        builder.setColor(um.orEmpty(colorData.type))
        try {
            colorData.tint?.let {
                builder.tint = it.toInt()
            }
        } catch (e: NumberFormatException){
        }
        builder.build()
    }
}

/**
 * Resolves ColorWithAlphaData with the same steps as the ColorData overload: null when there is no
 * type and no tint, and a non-numeric tint ignored.
 */
fun Context.getColorFromData(colorData: ColorWithAlphaData?): Int? {
    return if(colorData == null || (TextUtils.isEmpty(colorData.tint) && TextUtils.isEmpty(colorData.type)))
        null
    else {
        val builder = ZColorBuilder(this)
        builder.setColor(um.orEmpty(colorData.type))
        try {
            colorData.tint?.let {
                builder.tint = it.toInt()
            }
        } catch (e: NumberFormatException){
        }
        builder.build()
    }
}

/**
 * Applies opacity on top of getColorFromData. Opacity is 1 - transparency when transparency is
 * non-zero, and a non-zero alpha field replaces that. Example: transparency 0.3 gives 0.7 and an
 * alpha component of 178 (0.7 * 255, truncated); an alpha of 0.5 in the data wins and gives 127.
 * Both fields at 0 mean fully opaque (255). The result is null whenever the base colour is null.
 */
fun Context.getColorFromDataWithTransparency(colorData: ColorData?): Int? {
    val colorFromData = getColorFromData(colorData)
    val transparency: Double = colorData?.transparency ?: 0.0
    var alpha = if (transparency != 0.0) 1 - (colorData?.transparency ?: 0.0) else 1.0
    val alphaFromAlphaData = colorData?.alpha ?: 0.0
    if (alphaFromAlphaData != 0.0) {
        alpha = colorData?.alpha ?: 0.0
    }
    return colorFromData?.let {
        ColorUtils.setAlphaComponent(it, (alpha * 255.0f).toInt())
    }
}

fun Context.getDimensionPixelOffset(resId: Int) = resources.getDimensionPixelOffset(resId)

/**
 * Builds the placeholder drawable for image loads: the data colour, or grey 100, with size_100
 * corners when isRoundedCorner is true. createRoundedBackground also assigns the drawable as the
 * view's background, so calling this changes the image view's background as a side effect.
 */
fun getColorDrawableForView(data: ColorData?, view: ImageView?, isRoundedCorner: Boolean? = false): Drawable? {
    view ?: return null
    val color = view.context.getColorFromData(data) ?: ContextCompat.getColor(view.context, R.color.sushi_grey_100)
    val cornerRadius = if (isRoundedCorner == true) view.context.getDimensionPixelOffset(R.dimen.size_100).toFloat() else 0f
    return createRoundedBackground(view, color, cornerRadius)
}

/**
 * Clips the view to a rounded rectangle that starts dim pixels left of the view. Its left corners
 * therefore fall outside the bounds, and only the right corners show as rounded. The outline reads
 * the view's width and height each time it is requested.
 */
fun setRoundOutline(view: View, dim: Float) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0 - dim.toInt(), 0, view.width , view.height , dim)
        }
    }
    view.clipToOutline = true
}

/**
 * Rounds only the top corners: the outline reaches dim pixels below the view, so the rounded
 * bottom corners lie outside the clipped area. Example: a 200 x 100 view with dim 16 gets an
 * outline of 0, 0, 200, 116 with radius 16.
 */
fun setBottomExtendedOutline(view: View, dim: Float) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width , (view.height + dim).toInt(), dim)
        }
    }
    view.clipToOutline = true
}

/**
 * Binds a ZTextData to a ZTextView. With blank or missing text the view gets noDataVisibility and
 * empty text. Otherwise it takes the data's own visibility, and its text is overrideText when that
 * is not blank, else the data text trimmed by trimLength. Colour, type (when set), both icons,
 * icon colour and letter spacing are then applied on every bind, so values left from an earlier
 * bind are overwritten.
 */
fun setZTextData(view: ZTextView?, textData: ZTextData?, noDataVisibility: Int = View.GONE, overrideText: CharSequence? = null) {
    if (view == null) return
    if (textData != null && !textData.text.isNullOrBlank()) {
        view.setCurrentData(textData)
        view.visibility = textData.visibility
        if (overrideText.isNullOrBlank()) {
            // A trimLength of 0 counts as none, and the text is set untrimmed.
            val trimLength = textData.trimLength?.takeIf { trimLen -> trimLen.toInt() != 0 }
            if (trimLength != null) {
                val text = textData.text.toString()
                val prefixText = textData.prefixText.toString()
                val suffixText = textData.suffixText.toString()
                val trimLen = trimLength.toInt()
                // Example: "Hello world" (11 chars) with trimLength 5 keeps the first 4 chars,
                // giving prefix + "Hell..." + suffix. Only a trimLength longer than the text keeps
                // it whole, so a trimLength equal to the length still cuts one char and adds the
                // ellipsis.
                val trimmedText = if(trimLen > text.length) prefixText+text+suffixText else prefixText+text.subSequence(0, trimLen - 1) +"..."+suffixText
                view.text = trimmedText
            } else {
                view.text = textData.text
            }
        } else {
            view.text = overrideText
        }
        view.setTextColor(textData.getTextColor(view.context))
        // type is a numeric field converted with toInt; when it is null the view keeps its current
        // text view type.
        textData.type?.toInt()?.let {  textViewType ->
            view.setTextViewType(textViewType)
        }
        view.setTextDrawableStart(textData.iconStart)
        view.setTextDrawableEnd(textData.iconEnd)
        view.setCompoundDrawableColor(textData.getIconColor(view.context))
        // The data value is divided by 10, so 1 gives a letter spacing of 0.1 em; a missing value
        // resets the spacing to 0.
        view.letterSpacing = textData.letterSpacing?.let { it / 10 } ?: 0f
    } else {
        view.visibility = noDataVisibility
        view.text = ""
    }
}

/**
 * Loads a ZImageData into an ImageView. The resource provider builds the URL from the raw url and
 * the data's dimension interface. The aspect ratio comes from the data, else from the argument,
 * and is pushed to a ZRoundedImageView only when it differs from the current one.
 */
fun setZImageData(imageView: ImageView?, imageData: ZImageData?, isRoundedCorner: Boolean? = false, aspectRatio: Float? = null) {
    if (imageView == null) return
    val url = SushiConfigHolder.resourceProvider?.getImageUrl(imageData?.url, imageData?.imageDimensionInterface)
    val ar = imageData?.aspectRatio ?: aspectRatio
    if (imageView is ZRoundedImageView && ar != null && imageView.aspectRatio != ar) {
        imageView.aspectRatio = ar
    }
    // option defaults to 0 when there is no data; the placeholder comes from
    // getColorDrawableForView.
    ZImageLoader.loadImage(
        imageView,
        null,
        url,
        imageData?.option ?: 0,
        null,
        -2147483647,
        -2147483647,
        getColorDrawableForView(imageData?.placeHolderColor, imageView, isRoundedCorner)
    )
    // Set after loadImage, so this colour (transparent when there is no data) replaces the
    // background that getColorDrawableForView assigned while building the placeholder.
    imageView.setBackgroundColor(
        if (imageData != null) imageData.getBgColor(imageView.context)
        else ContextCompat.getColor(imageView.context, R.color.color_transparent)
    )
    imageView.contentDescription = imageData?.contentDescription
}

/**
 * Works like setZImageData for ImageData and takes an optional loader callback. The background
 * comes from backgroundColorHex through parseColorOrDefault, falling back to transparent when the
 * value is missing or cannot be parsed. The placeholder never has rounded corners here.
 */
fun setImageData(
    imageView: ImageView?,
    imageData: ImageData?,
    aspectRatio: Float? = null,
    imageLoaderCallback: ZImageLoader.ImageLoaderCallback? = null
) {
    if (imageView == null) return
    val ar = imageData?.aspectRatio ?: aspectRatio
    if (imageView is ZRoundedImageView && ar != null && imageView.aspectRatio != ar) {
        imageView.aspectRatio = ar
    }
    ZImageLoader.loadImage(
        imageView,
        null,
        getImageUrlWithDimensions(imageData),
        0,
        imageLoaderCallback,
        -2147483647,
        -2147483647,
        getColorDrawableForView(imageData?.placeHolderColor, imageView)
    )
    val backgroundColorHex = imageData?.backgroundColorHex
    if (backgroundColorHex != null) {
        imageView.setBackgroundColor(parseColorOrDefault(backgroundColorHex, ContextCompat.getColor(imageView.context, R.color.color_transparent)))
    } else {
        imageView.setBackgroundColor(ContextCompat.getColor(imageView.context, R.color.color_transparent))
    }
    imageView.contentDescription = imageData?.contentDescription
}

/**
 * Hides the view when the url is null or blank; otherwise it loads the image and shows the view.
 * Visibility is assigned only after the load call returns.
 */
fun setImageDataOrHide(imageView: ImageView?, imageData: ImageData?, aspectRatio: Float? = null) {
    imageView ?: return
    imageView.visibility = if (!imageData?.url.isNullOrBlank()) {
        setImageData(imageView, imageData, aspectRatio)
        View.VISIBLE
    } else View.GONE
}

/**
 * The ZImageData counterpart of setImageDataOrHide; the rounded-corner flag stays at its default
 * of false.
 */
fun setZImageDataOrHide(imageView: ImageView?, imageData: ZImageData?, aspectRatio: Float? = null) {
    imageView ?: return
    imageView.visibility = if (!imageData?.url.isNullOrBlank()) {
        setZImageData(imageView, imageData, aspectRatio = aspectRatio)
        View.VISIBLE
    } else View.GONE
}

/**
 * Works like setImageDataOrHide, but loads the image with Glide directly instead of ZImageLoader,
 * so this path sets no placeholder and no background colour.
 */
fun setImageDataWithLoader(
    imageView: ImageView?,
    imageData: ImageData?,
    aspectRatio: Float? = null,
    imageLoaderCallback: ZImageLoader.ImageLoaderCallback? = null
) {
    imageView ?: return
    imageView.visibility = if (!imageData?.url.isNullOrBlank()) {
        val ar = imageData?.aspectRatio ?: aspectRatio
        if (imageView is ZRoundedImageView && ar != null && imageView.aspectRatio != ar) {
            imageView.aspectRatio = ar
        }
        val url = getImageUrlWithDimensions(imageData)
        com.bumptech.glide.Glide.with(imageView.context).load(url).into(imageView)
        imageView.contentDescription = imageData?.contentDescription
        View.VISIBLE
    } else View.GONE
}

/**
 * Sizes a ZRoundedImageView only when the image has a url. The height is the dimension in pixels,
 * and the width is the aspect ratio times that dimension, so 100 px at ratio 1.5 gives 150 x 100.
 * The data's ratio wins over defAspectRatio. The height uses getDimensionPixelOffset and the width
 * getDimensionPixelSize, which round fractional pixels differently.
 */
fun setImageAspectSize(view: ZRoundedImageView?, image: ImageData?, defAspectRatio: Float, dimen: Int) {
    view?.let {
        if (!image?.url.isNullOrEmpty()) {
            val sizeForImageHeight = it.context.getDimensionPixelOffset(dimen)
            val finalAspectRatio = image?.aspectRatio ?: defAspectRatio
            val sizeForImageWidth: Int = (finalAspectRatio * it.context.resources.getDimensionPixelSize(dimen)).toInt()
            val lp = it.layoutParams
            lp.width = sizeForImageWidth
            lp.height = sizeForImageHeight
            it.layoutParams = lp
            it.requestLayout()
        }
    }
}

/**
 * Returns null when no resource provider is configured.
 */
fun getImageUrlWithDimensions(data: ImageData?): String? =
    SushiConfigHolder.resourceProvider?.getImageUrl(data?.url, data?.imageDimensionInterface)

/**
 * Sets alpha on direct children only, with no recursion. It skips excludedView and any child
 * already at that alpha.
 */
fun setChildrenAlphaExcept(parent: ViewGroup?, alphaValue: Float, excludedView: View? = null) {
    parent?.run {
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            if (excludedView == null || child != excludedView) {
                if(child.alpha != alphaValue) child.alpha = alphaValue
            }
        }
    }
}

/**
 * Recurses into nested groups and sets alpha only on leaf views, so ViewGroups themselves keep
 * their own alpha.
 */
fun setChildrenAlpha(viewGroup: ViewGroup, alpha: Float) {
    val childCount = viewGroup.childCount
    for (i in 0 until childCount) {
        val child = viewGroup.getChildAt(i)
        if (child is ViewGroup) {
            setChildrenAlpha(child, alpha)
        } else {
            child.alpha = alpha
        }
    }
}

/**
 * Recursive alpha change with exclusions: the subtree rooted at excludedView is skipped entirely,
 * and leaf views listed in alphaNotToBeChangedViews keep their alpha. With no exclusions at all it
 * hands off to setChildrenAlpha. Both exclusion arguments are passed down unchanged at every
 * level.
 */
fun setChildrenAlphaExcludingViews(
    parent: ViewGroup?,
    alphaValue: Float,
    excludedView: ViewGroup? = null,
    vararg alphaNotToBeChangedViews: View?
) {
    parent?.run {
        if (alphaNotToBeChangedViews.isEmpty() && excludedView == null) {
            setChildrenAlpha(this, alphaValue)
            return
        }
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            // An excluded ViewGroup matches neither branch, so neither it nor anything inside it
            // is touched.
            if (child is ViewGroup && child != excludedView) {
                setChildrenAlphaExcludingViews(
                    child,
                    alphaValue,
                    excludedView,
                    *alphaNotToBeChangedViews
                )
            } else if (child !is ViewGroup && alphaNotToBeChangedViews.contains(child).not() && child.alpha != alphaValue) {
                child.alpha = alphaValue
            }
        }
    }
}

/**
 * Returns the largest wrapped line count among the strings, measured with a TextPaint of the given
 * typeface and size. The available width is widthBound - paddingStart when widthBound is given,
 * else floor(screenWidth * maxWidthRatio - paddingStart). Example: screen 1080, ratio 0.8 and
 * padding 40 give 824 px. An empty list returns 0.
 */
fun Context.getMaxLineCount(inputList: List<String>, maxWidthRatio: Float, paddingStart: Float, typeface: Typeface, textSize: Float, widthBound: Float? = null): Int {
    if (inputList.isEmpty()) return 0
    val minAvailableWidth = widthBound?.minus(paddingStart) ?: floor(getScreenWidth() * maxWidthRatio - paddingStart)
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    textPaint.typeface = typeface
    textPaint.textSize = textSize
    var maxLines = 0
    for (input in inputList) {
        val lines = countWrappedLines(input, minAvailableWidth, textPaint)
        if (lines > maxLines) maxLines = lines
    }
    return maxLines
}

/**
 * Joins the subtitles and up to two extra texts into one plain string separated by single spaces,
 * then counts its lines at textsize 200 within the screen width minus horizontalSpace. The
 * Int.MIN_VALUE ratio never takes effect, because widthBound is always passed and getMaxLineCount
 * then uses it instead.
 */
fun getSubtitlesMaxLineCount(
    context: Context,
    paddingStart: Float,
    horizontalSpace: Float,
    typeface: Typeface,
    subtitles: List<TextData?> = emptyList(),
    extraText: TextData? = null,
    secondExtraText: TextData? = null
): Int {
    val texts = subtitles.toMutableList()
    if (extraText != null) texts.add(extraText)
    if (secondExtraText != null) texts.add(secondExtraText)
    return context.getMaxLineCount(
        listOf(buildSubtitleText(context, texts, spaceDecoration = " ").toString()),
        Int.MIN_VALUE.toFloat(),
        paddingStart,
        typeface,
        context.resources.getDimension(R.dimen.sushi_textsize_200),
        context.getScreenWidth() - horizontalSpace
    )
}

fun countWrappedLines(source: String, minAvailableWidth: Float, paint: Paint): Int {
    return wrapTextToWidth(source, minAvailableWidth, paint).size
}

/**
 * Greedy word wrap by measured width. Words are added to the current line until the joined line
 * reaches maxWidthAllowed, and then the line is stored. A word wider than the limit is first cut
 * into character pieces. Empty text returns an empty list, and the last partial line is added at
 * the end.
 */
fun wrapTextToWidth(
    source: String,
    maxWidthAllowed: Float,
    paint: Paint
): ArrayList<String> {
    val wrappedLines = arrayListOf<String>()
    val currWrappedLine = arrayListOf<String>()

    if (TextUtils.isEmpty(source)) return wrappedLines

    // Splitting on a single whitespace character means runs of spaces produce empty words; only
    // trailing empty words are dropped.
    val words = source.split("\\s".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    for (word in words) {
        if (paint.measureText(word) < maxWidthAllowed) {
            addWordToLine(maxWidthAllowed, paint, wrappedLines, currWrappedLine, word)
        } else {
            // A word wider than the line is split into pieces that fit
            val pieces: List<String> = if (TextUtils.isEmpty(word) || paint.measureText(word) <= maxWidthAllowed) listOf(word)
            else {
                // Grows a substring one char at a time. When it reaches the limit, everything
                // before the last char becomes a piece, and the next piece starts at that char.
                // Example: with a 100 px limit and 30 px per char, 4 chars measure 120, so the
                // first 3 chars form a piece. The remaining tail is added when end reaches the
                // word length.
                val list = arrayListOf<String>()
                var start = 0
                for (end in 1..word.length) {
                    if (paint.measureText(word.substring(start, end)) >= maxWidthAllowed) {
                        list.add(word.substring(start, end - 1))
                        start = end - 1
                    }
                    if (end == word.length) {
                        list.add(word.substring(start, end))
                    }
                }
                list
            }
            // Pieces go through addWordToLine just like words, so a short last piece can share a
            // line with the word after it.
            for (piece in pieces) {
                addWordToLine(maxWidthAllowed, paint, wrappedLines, currWrappedLine, piece)
            }
        }
    }

    // The unfinished last line is not stored by addWordToLine, so it is joined and added here.
    if (currWrappedLine.isNotEmpty()) wrappedLines.add(TextUtils.join(" ", currWrappedLine))
    return wrappedLines
}

/**
 * Appends the word to the current line. If the line, joined with spaces, now measures at or over
 * the limit, the word is taken back, the line without it is stored, and the word starts a new
 * line. Example: with a limit of 100, where "aa bb" measures 60 and "aa bb cc" measures 100, "aa
 * bb" is stored and "cc" begins the next line.
 */
fun addWordToLine(
    maxWidthAllowed: Float,
    paint: Paint,
    wrappedLines: ArrayList<String>,
    currWrappedLine: ArrayList<String>,
    word: String
) {
    currWrappedLine.add(word)
    if (paint.measureText(TextUtils.join(" ", currWrappedLine)) >= maxWidthAllowed) {
        currWrappedLine.removeAt(currWrappedLine.size - 1)
        wrappedLines.add(TextUtils.join(" ", currWrappedLine))
        currWrappedLine.clear()
        currWrappedLine.add(word)
    }
}

/**
 * Gives the view new MarginLayoutParams sized for a row of numberOfItems. The width comes from
 * getCalculatedViewWidth (MATCH_PARENT for one item) and the height is as given. Earlier layout
 * params are replaced, not merged, so any margin not passed here becomes 0.
 */
fun View.applyParamsForNumberOfItems(
    ratio: Float,
    numberOfItems: Int,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) {
    val itemWidth: Int = context.getCalculatedViewWidth(numberOfItems, ratio)
    val lp: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(itemWidth, height)
    lp.setMargins(
        leftMargin,
        topMargin,
        rightMargin,
        bottomMargin
    )
    layoutParams = lp
}

/**
 * This overload reads the ratio from a float resource with getResourceFloat.
 */
fun View.applyParamsForNumberOfItems(
    ratioRes: Int,
    numberOfItems: Int,
    leftMargin: Int = 0,
    topMargin: Int = 0,
    rightMargin: Int = 0,
    bottomMargin: Int = 0,
    height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
) = applyParamsForNumberOfItems(getResourceFloat(context, ratioRes), numberOfItems, leftMargin, topMargin, rightMargin, bottomMargin, height)

/** Sizes an item of a horizontal list by a ratio resource as applyParamsForNumberOfItems does, with start and end margins. */
fun View.applyItemLayoutParamsByResId(ratioRes: Int, numberOfItems: Int, startMargin: Int = 0, endMargin: Int = 0) =
    applyParamsForNumberOfItems(ratioRes, numberOfItems, leftMargin = startMargin, rightMargin = endMargin)

/**
 * Dims behind the window, lets it lay out beyond the screen limits and sets immersive-sticky
 * fullscreen flags on the decor view. The assignment replaces any system UI flags set earlier
 * instead of adding to them.
 */
fun Window.setFullScreenFlags() {
    this.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    this.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    this.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_IMMERSIVE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
}

/**
 * Applies the four spacing values as pixel margins through setMargins, so any null side keeps its
 * margin; a null configuration does nothing.
 */
fun setSpacingFromConfiguration(view: View?, spacingConfiguration: SpacingConfiguration?) {
    spacingConfiguration?.let{
        setMargins(view, it.leftSpacing, it.topSpacing, it.rightSpacing, it.bottomSpacing)
    }
}

/**
 * Builds a string with a "$" marker before the text when rightAlign is true and after it
 * otherwise, with a space between the two when addSpace is set. It then hands the string to
 * IconTextBuilder with the single icon and the optional icon colour. With a null context the plain
 * text is returned, with no icon.
 */
fun buildIconText(context: Context?, rightAlign : Boolean, icon: String, text: String,
                  fontSize: Float, colorInt: Int, addSpace: Boolean = true, iconColor: Int? = null): CharSequence? {
    if (context == null) return text
    val sb = StringBuilder()
    val iconStrings = mutableListOf<String>()
    val iconColors = iconColor?.let { intArrayOf(it) }
    if (rightAlign) {
        sb.append("$")
        if (addSpace) sb.append(" ")
        sb.append(text)
    } else {
        sb.append(text)
        if (addSpace) sb.append(" ")
        sb.append("$")
    }
    iconStrings.add(icon)
    return IconTextBuilder.build(context, sb, iconStrings.toTypedArray(),
        iconColors, null, false, fontSize, colorInt)
}

/**
 * Joins subtitles into one spannable and skips null or empty ones. A subtitle with a prefix icon,
 * a font size and a text colour becomes icon text through buildIconText. Any other subtitle uses
 * its text, or markdown parsed by the resource provider when isMarkdown is 1, coloured with its
 * data colour (the secondary text colour if that colour does not resolve). Font size and colour
 * fall back to textSize and color.
 */
fun buildSubtitleText(
    context: Context,
    subtitles: List<TextData?>,
    textSize: Float? = null,
    color: Int? = null,
    spaceDecoration: String
): CharSequence {
    val builder = SpannableStringBuilder("")
    subtitles.forEachIndexed { index, subtitle ->
        val data = subtitle?.takeIf { !it.text.isNullOrEmpty() } ?: return@forEachIndexed
        val fontSize: Float? = data.font?.getTextSizeFromData()?.toFloat() ?: textSize
        val textColor = context.getColorFromData(data.color) ?: color
        val iconColor = context.getColorFromData(data.prefixIcon?.color) ?: color
        val code: CharSequence? = data.prefixIcon?.code
        val part: SpannableStringBuilder
        // All three values must be present for the icon form; a missing font size or colour drops
        // the icon, and the plain or markdown text is used instead.
        if (!code.isNullOrEmpty() && fontSize != null && textColor != null) {
            part = SpannableStringBuilder(
                buildIconText(context, true, data.prefixIcon!!.code ?: "", data.text ?: "", fontSize, textColor, true, iconColor)
            )
        } else {
            val sequence: CharSequence? = if (data.isMarkdown != 1) {
                data.text
            } else {
                // The markdown version defaults to 1 when the data does not give one.
                SushiConfigHolder.resourceProvider?.parseMarkdown(data.text, false, context, data.markDownVersion ?: 1, null)
            }
            part = SpannableStringBuilder(sequence)
            data.color?.let {
                val spanColor = context.getColorFromData(it) ?: context.getSecondaryTextColor()
                part.setSpan(ForegroundColorSpan(spanColor), 0, part.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        builder.append(part)
        // The separator goes after every part except the one at the last index, so a skipped last
        // subtitle still leaves a trailing separator after the previous part.
        if (index != subtitles.lastIndex) {
            builder.append(spaceDecoration)
        }
    }
    return builder
}

/**
 * Appends each entry's horizontal subtitles as one line built by buildSubtitleText, with newlines
 * between entries. Entries without horizontal subtitles are skipped, but the newline test uses the
 * index, so a skipped last entry leaves a trailing newline.
 */
fun appendVerticalSubtitles(
    stringBuilder: SpannableStringBuilder,
    context: Context,
    verticalSubtitles: List<VerticalSubtitleListingData>,
    textSize: Float? = null,
    color: Int? = null,
    spaceDecoration: String = "  "
) {
    verticalSubtitles.forEachIndexed { index, listingData ->
        listingData.horizontalSubtitles?.let {
            stringBuilder.append(buildSubtitleText(context, it, textSize, color, spaceDecoration))
            if (index != verticalSubtitles.size - 1) {
                stringBuilder.append("\n")
            }
        }
    }
}

/**
 * Attaches and returns a layout-change listener. On a layout callback it appends suffix to the
 * view's text when the text fits within maxLines full lines plus extraWidth; otherwise it trims
 * the text and puts "..." before the suffix. The caller gets the listener back and can remove it
 * before it fires.
 */
fun ZTextView.getLayoutChangeListenerAndAddSuffixText(maxLines: Int, suffix: String, extraWidth: Int): View.OnLayoutChangeListener {
    val textView = this
    val listener = object : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            var text = textView.text.toString()
            val width = textView.width
            val textSize = textView.textSize
            // Fit is judged by exceedsLineWidth: the measured text plus extraWidth against width *
            // maxLines.
            if (!exceedsLineWidth(text, width, textSize, maxLines, extraWidth)) {
                textView.removeOnLayoutChangeListener(this)
                textView.text = text + suffix
                return
            }
            // Drop characters until the text fits, then make room for the suffix
            while (exceedsLineWidth(text, width, textSize, maxLines, extraWidth)) {
                text = text.substring(0, text.length - 1).trim()
            }
            // After the fitting loop, suffix.length + 10 more chars are cut to make room for "..."
            // and the suffix. Example: 60 fitting chars with a 6-char suffix keep 44 chars, then
            // "..." and the suffix. When that count is not positive, the fitted text is set with
            // no ellipsis and no suffix.
            val end = text.length - suffix.length - 10
            if (end > 0) {
                text = text.substring(0, end).trim() + "..." + suffix
            }
            textView.text = text
            // The listener detaches itself on both paths once the text is set.
            textView.removeOnLayoutChangeListener(this)
        }
    }
    addOnLayoutChangeListener(listener)
    return listener
}

/**
 * Treats the text as one run measured with a plain Paint at textSize (default typeface), so it
 * approximates wrapping. Example: width 300 and 2 lines give a 600 px budget, and 580 px of text
 * with extraWidth 30 exceeds it.
 */
fun exceedsLineWidth(text: String, width: Int, textSize: Float, lines: Int, extraWidth: Int): Boolean {
    val paint = Paint()
    paint.textSize = textSize
    return paint.measureText(text).toInt() + extraWidth > width * lines
}

/**
 * Shows the view with textData's text, or hides it (GONE) when textData is null. Colour order is
 * the data colour, then the fallbackColorId resource, then the colorAttrForTextIfNull theme
 * attribute. Int.MIN_VALUE in either argument means not given, and when nothing resolves the
 * current text colour stays. font, when present, sets the text view type.
 */
fun setTextDataWithColors(tv: ZTextView?, textData: TextData?, colorAttrForTextIfNull: Int? = Int.MIN_VALUE, fallbackColorId: Int? = Int.MIN_VALUE) {
    tv ?: return
    if (textData != null) {
        tv.visibility = View.VISIBLE
        tv.text = textData.text
        val textColorInt: Int? = textData.color?.let { tv.context.getColorFromData(it) }
            ?: fallbackColorId?.takeIf { it != Int.MIN_VALUE }?.let { ContextCompat.getColor(tv.context, it) }
        val finalTextColor = textColorInt
            ?: colorAttrForTextIfNull?.takeIf { it != Int.MIN_VALUE }?.let { tv.context.getColorFromAttr(it) }
        finalTextColor?.let { tv.setTextColor(it) }
        textData.font?.let { textTokenData ->
            tv.setTextViewType(textTokenData.getTextSizeFromData())
        }
    } else {
        tv.visibility = View.GONE
    }
}

/**
 * Resolves a theme attribute colour through ThemeColorUtils; the four helpers below read standard
 * platform attributes through it.
 */
fun Context.getColorFromAttr(attrColor: Int): Int {
    return ThemeColorUtils.getColorFromAttr(this, attrColor)
}

fun Context.getSecondaryTextColor(): Int {
    return getColorFromAttr(android.R.attr.textColorSecondary)
}

fun Context.getPrimaryTextColor(): Int {
    return getColorFromAttr(android.R.attr.textColorPrimary)
}

fun Context.getAccentColor(): Int {
    return getColorFromAttr(android.R.attr.colorAccent)
}

fun Context.getWindowBackgroundColor(): Int {
    return getColorFromAttr(android.R.attr.windowBackground)
}

/**
 * Shows the icon text in the data colour. When the data is null or its icon is empty, only
 * noDataVisibility is applied, and the old text and colour remain.
 */
fun setIconData(zIconTextView: ZIconFontTextView?, iconData: ZIconData?, noDataVisibility: Int = View.GONE) {
    zIconTextView?.let{
        if (iconData == null || iconData.icon.isEmpty()) { it.visibility = noDataVisibility } else {
            with(it){
                text = iconData.icon
                setTextColor(iconData.getColor(context))
                visibility = View.VISIBLE
            }
        }
    }
}

/** The icon on this view (the form a view's own call takes). */
fun ZIconFontTextView.setIconDataWithFontSize(iconData: IconData?, noDataVisibility: Int = View.GONE) =
    setIconDataWithFontSize(this, iconData, noDataVisibility)

/**
 * Sets the icon code and shows the view; with null data only the visibility changes. The colour
 * comes from the data, else from fallbackColorInt, else stays as it is. When fontSize is set, it
 * is parsed into a TextTypeToken size and resolved to a ZTextView type, and that type's dimension
 * is applied as a pixel text size. A size that fails to parse is logged, and the token is resolved
 * without it.
 */
fun setIconDataWithFontSize(zIconTextView: ZIconFontTextView?, iconData: IconData?, noDataVisibility: Int = View.GONE, fallbackColorInt: Int? = null ) {
    zIconTextView?.let{
        if (iconData == null) { it.visibility = noDataVisibility } else {
            with(it){
                text = iconData.code
                val colorInt: Int? = context.getColorFromData(iconData.color)
                if (colorInt != null) {
                    setTextColor(colorInt)
                } else if (fallbackColorInt != null) {
                    setTextColor(fallbackColorInt)
                }
                if (iconData.fontSize != null) {
                    val typeToken = TextTypeToken()
                    try {
                        iconData.fontSize?.toInt()?.let { size -> typeToken.size = size }
                    } catch (e: NumberFormatException) {
                        SushiConfigHolder.resourceProvider?.logException(e)
                    }
                    val zTextViewType = typeToken.resolveType()
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelOffset(ZTextView.getTextSizeDimen(zTextViewType)).toFloat())
                }
                visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Resolves a text view type from weight and size (size parsed with toInt) through TextTypeToken. A
 * non-numeric size is logged and left out, while the weight still applies.
 */
fun TextSizeData.getTextSizeFromData(): Int {
    val fontType = TextTypeToken()
    weight?.let {
        fontType.weight = it
    }
    try {
        size?.toInt()?.let {
            fontType.size = it
        }
    } catch (e: NumberFormatException){
        SushiConfigHolder.resourceProvider?.logException(e)
    }
    return fontType.resolveType()
}

/**
 * Recolours the progress layer of a ProgressBar's LayerDrawable with a gradient. The drawable and
 * its progress layer are mutated so the change stays on this bar's own drawable state. The layer
 * must be a GradientDrawable or, from API 23, a ClipDrawable wrapping one; anything else returns
 * with no change.
 */
fun ProgressBar.setGradientColors(
    colors: List<ColorData>?,
    defaultColors: List<Int>
) {
    val mutable = progressDrawable?.mutate()
    val layerDrawable = mutable as? LayerDrawable
    val progressLayer = layerDrawable?.findDrawableByLayerId(android.R.id.progress)?.mutate()

    val gradientDrawable: GradientDrawable = when {
        progressLayer is GradientDrawable -> progressLayer
        // ClipDrawable exposes its wrapped drawable only from API 23, hence the version check.
        progressLayer is ClipDrawable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ->
            progressLayer.drawable?.mutate() as? GradientDrawable ?: return
        else -> return
    }

    // Entries that do not resolve to a colour are dropped; when none resolve, defaultColors is
    // used instead.
    val resolvedColors = colors?.mapNotNull { colorData ->
        context?.getColorFromData(colorData)
    }

    val finalColors = (if (!resolvedColors.isNullOrEmpty()) resolvedColors else defaultColors).toMutableList()
    // A gradient needs at least two colours, so a single colour is doubled and gives a flat fill.
    if (finalColors.size < 2) {
        finalColors.add(finalColors[0])
    }

    gradientDrawable.colors = finalColors.toIntArray()

    // The recoloured layer is put back into the LayerDrawable, and the mutated drawable is
    // reassigned to the bar.
    if (progressLayer is GradientDrawable) {
        layerDrawable?.setDrawableByLayerId(android.R.id.progress, gradientDrawable)
    } else if (progressLayer is ClipDrawable) {
        progressLayer.drawable = gradientDrawable
        layerDrawable?.setDrawableByLayerId(android.R.id.progress, progressLayer)
    }

    progressDrawable = mutable
}

/**
 * Makes a rectangle GradientDrawable in the given colour, assigns it as the view's background and
 * also returns it. The radius is applied only when it is positive.
 */
fun createRoundedBackground(view: View, color: Int, radius: Float): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.RECTANGLE
    drawable.setColor(color)
    view.background = drawable
    if (radius > 0) drawable.cornerRadius = radius
    return drawable
}

fun setRoundedBackground(view: View, color: Int, radius: Float) {
    view.background = createRoundedBackground(view, color, radius)
}

/**
 * Binds ZTextData into the input field's EditText: visibility from the data, then text, colour
 * and, when set, the numeric type. Blank or null text applies only noDataVisibility and leaves the
 * current text in place.
 */
fun setInputFieldData(inputField: ZTextInputField?, data: ZTextData?, noDataVisibility: Int = View.GONE) {
    inputField ?: return
    if (data != null && !data.text.isNullOrBlank()) {
        inputField.visibility = data.visibility
        inputField.editText.setText(data.text.toString())
        inputField.editText.setTextColor(data.getTextColor(inputField.context))
        data.type?.toInt()?.let { textViewType ->
            inputField.setZTextViewType(textViewType)
        }
    } else {
        inputField.visibility = noDataVisibility
    }
}

/**
 * Maps an input type name to an integer passed to setInputType; "numeric" and "phone" share a
 * value, as do "alphanumeric" and "text". Names not listed leave the field's current type.
 */
fun setInputTypeFromString(inputField: ZTextInputField?, inputType: String?) {
    if (inputField == null || inputType == null) return
    when (inputType) {
        "numeric" -> inputField.setInputType(2)
        "alphanumeric" -> inputField.setInputType(1)
        "capitals" -> inputField.setInputType(4097)
        "date" -> inputField.setInputType(3)
        "text" -> inputField.setInputType(1)
        "phone" -> inputField.setInputType(2)
        "word_caps" -> inputField.setInputType(8192)
        "decimal" -> inputField.setInputType(8194)
    }
}

/**
 * Pushes count, count type and enabled state to a ZStepper. Missing data means count 0, count type
 * 1 and the enabled state. A DisabledState's title becomes the disabled message, wrapped in
 * ZTextData with the data's text view type or the delegate's default.
 */
fun setStepperData(
    stepper: ZStepper?,
    data: ZStepperData?
) {
    stepper?.let {
        val newCount: Int = data?.count ?: 0

        val activeState = data?.activeState ?: StepperState.EnabledState
        val isEnabled =
            when (activeState) {
                is StepperState.DisabledState -> false
                StepperState.EnabledState -> true
            }

        val disabledMessage =
            if (activeState is StepperState.DisabledState)
                activeState.title
            else
                null

        val disabledMessagePostProcessed: ZTextData? =
            disabledMessage?.let {
                // Inside this let, it is the disabled title, not the stepper. apply sets the
                // title's maxLines to the delegate default when it is null, which changes the
                // title object itself.
                ZTextData.create(
                    data?.disabledMessageTextViewType
                        ?: stepper.delegate.DISABLED_MESSAGE_DEFAULT_TEXT_VIEW_TYPE,
                    it.apply { maxLines = maxLines
                            ?: stepper.delegate.DISABLED_MESSAGE_DEFAULT_MAX_LINES }
                )
            }

        // Here it is the stepper again, from the outer let.
        it.count = newCount
        it.countType = data?.countType ?: 1
        it.delegate.updateState(isEnabled, disabledMessagePostProcessed)
    }
}

/**
 * Styles the view as a card from CardStyleData with a new GradientDrawable. The drawable has a
 * pico-width stroke (transparent when there is no stroke colour), corner radii from the corner
 * model and the radius dimension, and the background colour. Padding is then paddingChangedDimenId
 * on all sides when shouldShowMargin is true and zero otherwise, followed by the elevation. With
 * null data the background is removed, the padding zeroed and the elevation set to 0, so a rebind
 * clears an earlier style.
 */
fun View.setContainerViewData(
    containerData: CardStyleData?,
    strokeDimenId: Int = R.dimen.sushi_spacing_pico,
    defaultCornerRadiusDimenId: Int = R.dimen.corner_radius_base,
    paddingChangedDimenId: Int = R.dimen.sushi_spacing_base,
    paddingZeroDimenId: Int = R.dimen.dimen_0,
    defaultElevationDimenId: Int = R.dimen.elevation_small,
    verticalPadding: Int? = null
) {
    if (containerData != null) {
        val drawable = GradientDrawable()
        context?.let { context ->
            drawable.mutate()
            val strokeWidth = context.resources.getDimensionPixelSize(strokeDimenId)
            val strokeColor = context.getColorFromData(containerData.strokeColor)
                ?: ContextCompat.getColor(context, R.color.color_transparent)
            drawable.setStroke(strokeWidth, strokeColor)

            // The data's cornerRadius is a dimension id. getCornerRadii turns the corner model
            // into eight radii, all zero when the model is null.
            drawable.cornerRadii = getCornerRadii(
                containerData.cornerRadiusModel,
                context.resources.getDimensionPixelSize(containerData.cornerRadius ?: defaultCornerRadiusDimenId).toFloat()
            )
            val bgColor = context.getColorFromData(containerData.bgColor)
                ?: ContextCompat.getColor(context, R.color.color_transparent)
            drawable.setColor(bgColor)
            background = drawable

            if (containerData.shouldShowMargin == true) {
                setPadding(
                    context.resources.getDimensionPixelSize(paddingChangedDimenId),
                    context.resources.getDimensionPixelSize(paddingChangedDimenId),
                    context.resources.getDimensionPixelSize(paddingChangedDimenId),
                    context.resources.getDimensionPixelSize(paddingChangedDimenId)
                )
            } else {
                setPadding(
                    context.resources.getDimensionPixelSize(paddingZeroDimenId),
                    context.resources.getDimensionPixelSize(paddingZeroDimenId),
                    context.resources.getDimensionPixelSize(paddingZeroDimenId),
                    context.resources.getDimensionPixelSize(paddingZeroDimenId),
                )
            }
            // verticalPadding (a dimension id), where given, replaces the top and bottom padding.
            verticalPadding?.let {
                val padding = context.resources.getDimensionPixelSize(it)
                setPadding(paddingLeft, padding, paddingRight, padding)
            }

            elevation = if(containerData.hasElevation == true) {
                context.resources.getDimensionPixelSize(defaultElevationDimenId).toFloat()
            } else {
                context.resources.getDimensionPixelSize(R.dimen.dimen_0).toFloat()
            }
        }
    } else {
        background = null
        setPadding(
            context.resources.getDimensionPixelSize(paddingZeroDimenId),
            context.resources.getDimensionPixelSize(paddingZeroDimenId),
            context.resources.getDimensionPixelSize(paddingZeroDimenId),
            context.resources.getDimensionPixelSize(paddingZeroDimenId),
        )
        elevation = context.resources.getDimensionPixelSize(R.dimen.dimen_0).toFloat()
    }
}

/**
 * Sends markdown data (isMarkdownText 1) through the resource provider's parser, copies the data
 * with the parsed text and binds the copy with setZTextData. Other data goes straight to
 * setZTextData. Empty markdown text hides the view with GONE whatever noDataVisibility is, and a
 * null textView does nothing.
 */
fun setMarkdownTextData(textView: ZTextView?, textData: ZTextData?,
                        noDataVisibility: Int = View.GONE,
                        ignoreScroll: Boolean = false,
                        initialStyleId: Int? = 1,
                        tagHandler: MarkdownTagHandler? = null) {
    if(textView != null) {
        if(textData != null && textData.isMarkdownText == 1) {
            if(textData.text?.isEmpty() == true) {
                textView.visibility = View.GONE
            } else {
                val spannableString = SushiConfigHolder.resourceProvider?.parseMarkdown(
                    textData.text.toString(),
                    ignoreScroll,
                    textView.context,
                    initialStyleId,
                    tagHandler
                )

                // The parsed text still goes through setZTextData, so its visibility, colour, icon
                // and trim rules apply as well.
                val postTextData = ZTextData.copy(spannableString, textData)
                setZTextData(textView, postTextData, noDataVisibility, null)
            }
        } else {
            setZTextData(textView, textData, noDataVisibility, null)
        }
    }
}

/**
 * Wraps the text in the okra medium font at textSize px, keeps the first maxLines lines and joins
 * them with spaces. When there are at least two lines and the first is shorter than the second
 * plus suffixLength, suffixLength chars are dropped from the end. Example: lines of 20 and 18
 * chars with suffixLength 5 (20 < 23) lose 5 chars.
 */
fun Context.getTruncatedText(text: String, totalWidth: Float, maxLines: Int, textSize: Int, suffixLength: Int): String {
    val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    textPaint.typeface = ResourcesCompat.getFont(this, R.font.okra_medium)
    textPaint.textSize = textSize.toFloat()
    val strings = wrapTextToWidth(text, totalWidth, textPaint)
    val visibleLines = strings.subList(0, min(maxLines, strings.size))
    val joinedText = visibleLines.joinToString(separator = " ")
    if(strings.size > 1
        && strings[0].length < strings[1].length + suffixLength) {
        return joinedText.dropLast(suffixLength)
    }
    return joinedText
}

/**
 * Runs lambda once, just before the view's next draw, through OneShotPreDrawListener, which
 * removes itself after firing. With a null view the lambda never runs.
 */
fun postAction(view: View?, lambda: () -> Unit) {
    view?.let {
        OneShotPreDrawListener.add(view) { lambda.invoke() }
    }
}

/**
 * Animates from the current colour only when the background is a ColorDrawable; any other
 * background, or none, is replaced at once. ofArgb interpolates the colour channels between the
 * two colours, and null data does nothing.
 */
fun View.animateBackgroundColorChange(data: ZColorData?, duration: Long) {
    val oldColor: Int? = (background as? ColorDrawable)?.color
    data?.let { initData ->
        val newColor = initData.getColor(context)
        if(oldColor == null) {
            setBackgroundColor(newColor)
        } else {
            val valueAnimator = ValueAnimator.ofArgb(oldColor, newColor)
            valueAnimator.addUpdateListener {
                setBackgroundColor(it.animatedValue as Int)
            }
            valueAnimator.duration = duration
            valueAnimator.start()
        }
    }
}

/**
 * Builds button text with optional icons on both sides. Each icon that is present adds a "$"
 * marker and an entry in iconStrings in the same order: before the title with a space after, or
 * after it with a space before. The font size defaults to sushi_textsize_300 in pixels.
 */
fun ZButton.setUpContinuousIconView(buttonTitle: String, textColor: Int, postLeafIcon: String?, prefixLeafIcon: String?, fontSize: Float?) {
    val context = context
    val sb = StringBuilder()
    val iconStrings = mutableListOf<String>()

    if (!prefixLeafIcon.isNullOrEmpty()) {
        sb.append("$")
        sb.append(" ")
        iconStrings.add(prefixLeafIcon)
    }

    sb.append(buttonTitle)
    if(!postLeafIcon.isNullOrEmpty()) {
        sb.append(" ")
        sb.append("$")
        iconStrings.add(postLeafIcon)
    }

    val finalFont = fontSize ?: context.getDimensionPixelOffset(R.dimen.sushi_textsize_300).toFloat()
    text = IconTextBuilder.build(context, sb, iconStrings.toTypedArray(), null, null, false, finalFont, textColor)
}

/**
 * Installs a StateListAnimator that scales and lifts the view while it is pressed and enabled, and
 * sets the default values otherwise. The defaults are assigned first because the animators below
 * take the current scale and Z as their start values when they are created.
 */
fun View.setPressAnimation(xScale: Float, yScale: Float, pressedZ: Float, defaultXScale: Float,
                           defaultYScale: Float, defaultZ: Float, isTvOsNeeded: Boolean = true) {
    scaleX = defaultXScale
    scaleY = defaultYScale
    translationZ = defaultZ

    val shrinkAnimator = StateListAnimator()

    val shrink = AnimatorSet()
    val normal = AnimatorSet()

    val shrinkX = ObjectAnimator.ofFloat(this, View.SCALE_X, scaleX, xScale)
    val shrinkY = ObjectAnimator.ofFloat(this, View.SCALE_Y, scaleY, yScale)
    val shrinkZ = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, translationZ, pressedZ)

    val normalX = ObjectAnimator.ofFloat(this, View.SCALE_X, scaleX, defaultXScale)
    val normalY = ObjectAnimator.ofFloat(this, View.SCALE_Y, scaleY, defaultYScale)
    val normalZ = ObjectAnimator.ofFloat(this, View.TRANSLATION_Z, translationZ, defaultZ)

    shrink.playTogether(shrinkX, shrinkY, shrinkZ)
    normal.playTogether(normalX, normalY, normalZ)

    // States are matched in order, and the empty set matches any state, so it has to stay after
    // the pressed entry.
    shrinkAnimator.addState(intArrayOf(android.R.attr.state_pressed, android.R.attr.state_enabled), shrink)
    shrinkAnimator.addState(intArrayOf(), normal)

    stateListAnimator = shrinkAnimator
    // jumpToCurrentState applies the end values of the matching state without animating.
    if (isTvOsNeeded) shrinkAnimator.jumpToCurrentState()
}

/**
 * Attaches a ScrollStateTracker to this RecyclerView, and the tracker's animations-finished
 * listener invokes callback with the RecyclerView.
 */
fun RecyclerView.executeAfterAllRvAnimationsAreFinished(callback: (RecyclerView) -> Unit) {
    val recyclerView = this
    val tracker = ScrollStateTracker(recyclerView)
    tracker.stateChangeListener = object : ScrollStateTracker.AnimationsFinishedListener {
        override fun onAnimationsFinished() {
            callback.invoke(recyclerView)
        }
    }
    tracker.attachScrollListener()
}

/**
 * Scrolls a LinearLayoutManager list in two steps. When the target is more than 10 items away, the
 * list first jumps to 10 items from it, and then a posted smooth scroll covers the rest. Example:
 * first visible item 50 and target 5 give a difference of 45, a jump to 15, and a smooth scroll
 * over 10 items; first visible 3 and target 40 jump to 30. Other layout managers only smooth
 * scroll, and runCatching drops any exception.
 */
fun smoothScrollToPositionWithJump(recyclerView: RecyclerView?, position: Int) {
    runCatching {
        if (recyclerView != null) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                if (layoutManager is LinearLayoutManager) {
                    // Jump close to the target first so that the smooth scroll stays short
                    val currentPosition = layoutManager.findFirstVisibleItemPosition()
                    val difference = currentPosition - position
                    val jumpPosition = when {
                        difference > 10 -> position + 10
                        difference < -10 -> position - 10
                        else -> currentPosition
                    }
                    if (jumpPosition != currentPosition) {
                        layoutManager.scrollToPosition(jumpPosition)
                    }
                    recyclerView.post {
                        // Skipped when the layout manager has left the window before the posted
                        // block runs.
                        if (layoutManager.isAttachedToWindow) {
                            recyclerView.smoothScrollToPosition(position)
                        }
                    }
                } else {
                    recyclerView.smoothScrollToPosition(position)
                }
            }
        }
    }
}

/**
 * Uses the physical horizontal dpi rather than the display density, so the result can differ from
 * dpToPx: at an xdpi of 480, 16 dp becomes 48 px.
 */
fun dpToPxWithContext(context: Context, dp: Int): Int {
    return (context.resources.displayMetrics.xdpi / 160 * dp).roundToInt()
}

/**
 * Uses the system display metrics, not an app context, and truncates: at density 2.75, 3 dp
 * becomes 8 px (from 8.25).
 */
fun Int.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

fun Float.dpToPx(): Int {
    return (this * Resources.getSystem().displayMetrics.density).toInt()
}

/**
 * Rectangle background in color with per-corner radii taken from CornerRadiusData; radius is a
 * dimension id. A null view is ignored.
 */
fun View?.setBackgroundWithCornerData(color: Int, cornerRadius: CornerRadiusData?= null, radius: Int){
    if(this != null){
        val pageBg = GradientDrawable()
        pageBg.shape = GradientDrawable.RECTANGLE
        pageBg.setColor(color)
        pageBg.cornerRadii = getCornerRadii(cornerRadius,context.resources.getDimensionPixelSize(radius).toFloat())
        background = pageBg
    }
}

/**
 * Returns eight radii in GradientDrawable order, an x and a y value for each corner: top-left,
 * top-right, bottom-right, bottom-left. isRounded puts safeRadius on all corners and overrides the
 * per-corner flags. Otherwise each flagged corner gets safeRadius and the rest get 0, and null
 * data gives all zeros.
 */
fun getCornerRadii(data: CornerRadiusData?, safeRadius: Float): FloatArray{
    return if(data?.isRounded == true) floatArrayOf(
        safeRadius,
        safeRadius,
        safeRadius,
        safeRadius,
        safeRadius,
        safeRadius,
        safeRadius,
        safeRadius
    ) else floatArrayOf(
        if(data?.isTopLeft == true) safeRadius else 0F,
        if(data?.isTopLeft == true) safeRadius else 0F,
        if(data?.isTopRight == true) safeRadius else 0F,
        if(data?.isTopRight == true) safeRadius else 0F,
        if(data?.isBottomRight == true) safeRadius else 0F,
        if(data?.isBottomRight == true) safeRadius else 0F,
        if(data?.isBottomLeft == true) safeRadius else 0F,
        if(data?.isBottomLeft == true) safeRadius else 0F
    )
}

/**
 * The drawable is built even for a null receiver but assigned only to a non-null view; cornerRadii
 * needs the eight-value layout that getCornerRadii returns.
 */
fun View?.setBackgroundWithCornerRadii(color: Int, cornerRadii: FloatArray){
    val pageBg = GradientDrawable()
    pageBg.shape = GradientDrawable.RECTANGLE
    pageBg.setColor(color)
    pageBg.cornerRadii = cornerRadii
    this?.background = pageBg
}

/**
 * Same as setBackgroundWithCornerRadii, with a border stroke px wide in borderColor.
 */
fun View?.setBackgroundWithCornerRadiiAndStroke(color: Int, cornerRadii: FloatArray, borderColor: Int, stroke: Int){
    val pageBg = GradientDrawable()
    pageBg.shape = GradientDrawable.RECTANGLE
    pageBg.setColor(color)
    pageBg.cornerRadii = cornerRadii
    pageBg.setStroke(stroke, borderColor)
    this?.background = pageBg
}

/**
 * A ripple over the stroked rounded background. The mask is a RoundRectShape with cornerRadii as
 * both its outer and inner radii and no inset, so the ripple is confined to the same rounded
 * outline.
 */
fun setRippleBackground(view: View, color: Int, cornerRadii: FloatArray, strokeColor: Int, rippleColor: Int, strokeWidth: Int){
    val pageBg = GradientDrawable()
    pageBg.shape = GradientDrawable.RECTANGLE
    pageBg.setColor(color)
    pageBg.cornerRadii = cornerRadii
    pageBg.setStroke(strokeWidth, strokeColor)

    val rippleColorStateList: ColorStateList = ColorStateList.valueOf(rippleColor)
    val shape = RoundRectShape(cornerRadii, null, cornerRadii)
    val mask = ShapeDrawable(shape)

    view.background = RippleDrawable(rippleColorStateList, pageBg, mask)
}

/**
 * The stroke is dashed only when both dash gap and dash width are given, and solid otherwise; the
 * radius is applied only when it is positive.
 */
fun setBackgroundWithStroke(view: View, color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int, strokeDashGap: Float? = null, strokeDashWidth: Float? = null){
    val pageBg = GradientDrawable()
    pageBg.shape = GradientDrawable.RECTANGLE
    pageBg.setColor(color)
    if(cornerRadius > 0) pageBg.cornerRadius = cornerRadius
    if(strokeDashGap != null && strokeDashWidth != null) {
        pageBg.setStroke(strokeWidth,  strokeColor, strokeDashWidth, strokeDashGap)
    } else {
        pageBg.setStroke(strokeWidth,  strokeColor)
    }
    view.background = pageBg
}

/**
 * The default argument creates a new drawable on each call; a shape that is passed in is restyled
 * in place and becomes the background.
 */
fun setShapeBackground(view: View, color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int, shape: GradientDrawable = GradientDrawable()){
    shape.shape = GradientDrawable.RECTANGLE
    shape.setColor(color)
    shape.cornerRadius = cornerRadius
    shape.setStroke(strokeWidth,  strokeColor)
    view.background = shape
}

/**
 * JvmName keeps this extension from clashing on the JVM with the function above, which compiles to
 * the same static signature. A null receiver does nothing.
 */
@JvmName("setShapeBackgroundOf")
fun View?.setShapeBackground(color: Int, cornerRadius: Float, strokeColor: Int, strokeWidth: Int, shape: GradientDrawable = GradientDrawable()) {
    this?.let { setShapeBackground(it, color, cornerRadius, strokeColor, strokeWidth, shape) }
}

/**
 * Returns a drawable with an intrinsic size of width x height, oval by default. A stroke needs
 * both width and colour, and the fill and the radius are applied only when given.
 */
fun createShapeDrawable(
    shape: Int = GradientDrawable.OVAL,
    width: Int,
    height: Int,
    strokeColor: Int? = null,
    strokeWidth: Int? = null,
    color: Int? = null,
    cornerRadius: Float? = null
): GradientDrawable {
    val drawable = GradientDrawable()
    drawable.shape = shape
    drawable.setSize(width, height)
    if (strokeWidth != null && strokeColor != null) {
        drawable.setStroke(strokeWidth, strokeColor)
    }
    if (color != null) {
        drawable.setColor(color)
    }
    if (cornerRadius != null) {
        drawable.cornerRadius = cornerRadius
    }
    return drawable
}

/**
 * With fewer than two colours the view gets a flat rounded background with cornerRadiusRes
 * corners, in the first colour if it resolves and in defaultColorRes otherwise. Two or more
 * colours produce the data's linear gradient in the given orientation. Null data leaves the
 * background unchanged.
 */
fun View.setBackgroundColorWithGradient(gradientColorData: GradientColorData?,
                                        defaultColorRes: Int = R.color.sushi_blue_500,
                                        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
                                        cornerRadiusRes: Int = R.dimen.sushi_tag_rounded_corner_radius){
    if(gradientColorData != null) {
        if((gradientColorData.colors?.size ?: 0) < 2) {
            var primaryColor = ContextCompat.getColor(context, defaultColorRes)
            if(gradientColorData.colors?.getOrNull(0) != null) {
                primaryColor = context.getColorFromData(gradientColorData.colors?.getOrNull(0))
                    ?: ContextCompat.getColor(context, defaultColorRes)
            }
            background = createRoundedBackground(this, primaryColor, context.getDimensionPixelOffset(cornerRadiusRes).toFloat())
        } else {
            background = gradientColorData.getLinearGradientColorDrawable(context, orientation = orientation)
        }
    }
}

/**
 * colorArr holds colour resource ids, each resolved with resources.getColor. One entry sets a flat
 * colour, and two or more build a gradient of the given shape, type and orientation. An empty
 * array changes nothing.
 */
fun View.setBackgroundColorWithGradient(colorArr: IntArray,
                                        shape: Int = GradientDrawable.RECTANGLE,
                                        gradientType: Int = GradientDrawable.LINEAR_GRADIENT,
                                        orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.BOTTOM_TOP){

    if(colorArr.isNotEmpty()){
        if(colorArr.size == 1) setBackgroundColor(resources.getColor(colorArr[0]))
        else{
            val gradient = GradientDrawable()
            gradient.shape = shape
            gradient.gradientType = gradientType
            gradient.orientation = orientation

            val colors = ArrayList<Int>(colorArr.size)
            for (colorRes in colorArr) {
                colors.add(resources.getColor(colorRes))
            }
            gradient.colors = colors.toIntArray()
            background = gradient
        }
    }
}

fun setOvalBackground(view: View, color: Int, cornerRadius: Float, strokeWidth: Int, strokeColor: Int){
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.cornerRadius = cornerRadius
    drawable.setStroke(strokeWidth, strokeColor)
    drawable.setColor(color)
    view.background = drawable
}

/**
 * The drawable is built before the receiver is checked for null; the stroke is applied only when
 * both its colour and width are given.
 */
fun View?.setOvalBackgroundWithStroke(color: Int, strokeColor: Int? = null, strokeWidth: Int? = null){
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.setColor(color)
    if(strokeColor != null && strokeWidth != null) {
        drawable.setStroke(strokeWidth,  strokeColor)
    }
    this?.background = drawable
}

/**
 * Returns a stroked oval whose fill is the ZColorData resolved against this view's context; the
 * drawable is not assigned to the view.
 */
fun View.getCircleGradientDrawable(color: ZColorData, cornerRadius: Float, strokeWidth: Int, strokeColor: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.shape = GradientDrawable.OVAL
    drawable.cornerRadius = cornerRadius
    drawable.setStroke(strokeWidth, strokeColor)
    drawable.setColor(color.getColor(context))
    return drawable
}

/**
 * Measures the view at most the screen width minus horizontalMargin wide, with unbounded height,
 * and returns the measured height. The pass overwrites the view's measured size until its next
 * layout.
 */
fun View.getExpectedHeight(context: Context, horizontalMargin: Int): Int{
    this.measure(
        View.MeasureSpec.makeMeasureSpec(context.getScreenWidth() - horizontalMargin, View.MeasureSpec.AT_MOST),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    return measuredHeight
}

/**
 * Applies padding from config ids, where 0 keeps the current side. It writes through
 * setPaddingRelative, so start and end follow the layout direction.
 */
fun setRelativePaddingFromConfig(view: View, layoutConfig: LayoutConfigData?) {
    layoutConfig?.let {
        view.setPaddingRelative(if (it.paddingStart != 0) view.context.getDimensionPixelOffset(it.paddingStart) else view.paddingStart,
            if (it.paddingTop != 0) view.context.getDimensionPixelOffset(it.paddingTop) else view.paddingTop,
            if (it.paddingEnd != 0) view.context.getDimensionPixelOffset(it.paddingEnd) else view.paddingEnd,
            if (it.paddingBottom != 0) view.context.getDimensionPixelOffset(it.paddingBottom) else view.paddingBottom )
    }
}

/**
 * Returns the tight bounds of the whole string drawn at textSize px with the given typeface (the
 * default one when null), computed by Paint.getTextBounds.
 */
fun getTextBounds(text: String, textSize: Float, typeface: Typeface? = null): Rect {
    return TextPaint().apply {
        isAntiAlias = true
        this.textSize = textSize
        typeface?.let {
            this.typeface = it
        }
    }.let {
        Rect().apply {
            it.getTextBounds(text, 0, text.length, this)
        }
    }
}

/**
 * Dash gap for underline buttons: the sushi_spacing_between_small dimension when the type is
 * "dashed", and 0 otherwise.
 */
fun Context.getUnderlineDashGap(data: UnderlineButtonData?): Float {
    var dashGap = 0f
    if (data?.type == "dashed") {
        resources?.let {
            dashGap = it.getDimension(R.dimen.sushi_spacing_between_small)
        }
    }
    return dashGap
}

/**
 * Returns an empty string for null and for zero. BigDecimal.equals also compares scale, so ZERO
 * (scale 0) and valueOf(0.0) (0.0, scale 1) are checked separately, and a zero of another scale
 * such as 0.00 is still formatted.
 */
fun BigDecimal?.toFormattedString(decimalFormat: DecimalFormat): String {
    if (this == null) return ""
    if (this == BigDecimal.ZERO) return ""
    if (this == BigDecimal.valueOf(0.0)) return ""
    return decimalFormat.format(this)
}

/**
 * Shows the icon and its overlay together when the icon has a code, and hides both otherwise.
 */
fun setOverlayIcon(overlayView: View, overLayIconView: ZIconFontTextView, icon: IconData?){
    if(icon != null && !icon.code.isNullOrEmpty()) {
        overLayIconView.text = icon.code
        overLayIconView.visibility = View.VISIBLE
        overlayView.visibility = View.VISIBLE
        return
    }
    overLayIconView.visibility = View.GONE
    overlayView.visibility = View.GONE
}

/**
 * Maps a rating from 1 to 5 to a colour name and tint; any other value gets the same colour as 1.
 */
fun getColorDataForRating(rating: Int): ColorData {
    return when (rating) {
        1 -> ColorData("red", "500", null, null, null, null)
        2 -> ColorData("red", "400", null, null, null, null)
        3 -> ColorData("yellow", "600", null, null, null, null)
        4 -> ColorData("green", "600", null, null, null, null)
        5 -> ColorData("green", "800", null, null, null, null)
        else -> ColorData("red", "500", null, null, null, null)
    }
}

/**
 * Maps a size name to an int: "small", an unknown name and null give 2, "large" gives 0 and
 * "medium" gives 1.
 */
fun getSizeFromString(size: String?): Int {
    return when (size) {
        "small" -> 2
        "large" -> 0
        "medium" -> 1
        else -> 2
    }
}

/**
 * Uses the same numbers as getSizeFromString but looks names up in ZButton's size lists, checking
 * small first, then large, then medium. No match gives 2.
 */
fun getButtonSizeFromString(size: String?): Int {
    if (size in ZButton.SMALL_SIZES) return 2
    if (size in ZButton.LARGE_SIZES) return 0
    if (size in ZButton.MEDIUM_SIZES) return 1
    return 2
}

/**
 * Parses a bare hex code into a single char, so "41" gives "A". Input that starts with "&#x", is
 * empty or null, or is not hex gives an empty string.
 */
fun getUnicodeCharFromHex(hexCode: String?): String {
    var result = ""
    hexCode?.takeIf { it.isNotEmpty() && !it.startsWith("&#x") }?.let {
        result = try {
            it.toInt(16).toChar().toString()
        } catch (e: NumberFormatException) {
            ""
        }
    }
    return result
}

/**
 * Formats milliseconds as MM:SS, or as HH:MM:SS when there is at least one hour, with each field
 * padded to two digits; hours do not wrap. Example: 3,725,000 ms gives 01:02:05 and 65,000 ms
 * gives 01:05.
 */
fun Long.formatDuration(): String {
    val seconds = this / 1000 % 60
    val minutes = this / 60000 % 60
    val hours = this / 3600000
    val b = StringBuilder()
    if (hours > 0L) {
        b.append(if (hours < 10) "0$hours" else hours.toString())
        b.append(":")
    }
    return b.append(if (minutes == 0L) "00" else if (minutes < 10) "0$minutes" else minutes.toString())
        .append(":")
        .append(if (seconds != 0L) (if (seconds < 10) "0$seconds" else seconds.toString()) else "00")
        .toString()
}

/**
 * The text is assigned even when the view is hidden, so a hidden view still holds the blank or
 * null text.
 */
fun TextView?.setTextOrHide(
    text: CharSequence?,
    noDataVisibility: Int = View.GONE
) {
    this?.visibility = if (text.isNullOrBlank().not()) {
        View.VISIBLE
    } else {
        noDataVisibility
    }

    this?.text = text
}

/**
 * Walks down ContextWrapper base contexts until it finds an Activity, and returns null when the
 * chain ends at a context that is neither.
 */
fun Context?.getActivity(): Activity? {
    return if (this is Activity) this
    else (this as? ContextWrapper)?.baseContext?.getActivity()
}

/**
 * Adds a leading "#" when missing, so "FF0000" and "#FF0000" both parse; null or any parse error
 * gives default.
 */
fun parseColorOrDefault(hexColor: String?, default: Int): Int {
    var color = hexColor ?: return default
    return try {
        if(!color.startsWith("#"))
            color = "#$color"
        Color.parseColor(color)
    } catch (e: Exception) {
        default
    }
}

/**
 * Sets the weight only when the view has LinearLayout params and the weight is non-null.
 */
fun setLinearWeight(view: View?, weight: Float?) {
    (view?.layoutParams as? LinearLayout.LayoutParams)?.let { linearLp ->
        weight?.let {
            linearLp.weight = it
        }
    }
}

/**
 * Gets the gravity value based on the provided alignment string.
 *
 * @param alignmentString The alignment string, which can be "left", "right", or "center".
 * @return The gravity value corresponding to the provided alignment string.
 */
fun getGravityFromAlignment(alignmentString: String?): Int {
    return when (alignmentString) {
        TextData.ALIGNMENT.left.name -> Gravity.START
        TextData.ALIGNMENT.right.name -> Gravity.END
        TextData.ALIGNMENT.center.name -> Gravity.CENTER
        else -> Gravity.START // Default to START/LEFT if string doesn't match any of the enum values.
    }
}

/**
 * The gravity is written only for LinearLayout and FrameLayout params, but the params are
 * reassigned in every case, which requests a new layout.
 */
fun setLayoutGravity(view: View, gravity: Int) {
    val lp = view.layoutParams
    if (lp is LinearLayout.LayoutParams) {
        lp.gravity = gravity
    } else if (lp is FrameLayout.LayoutParams) {
        lp.gravity = gravity
    }
    view.layoutParams = lp
}

/** Runs the block once the view has been laid out (at once when it already is). */
fun View.runAfterLayout(block: () -> Unit) {
    if (isLaidOut) block() else viewTreeObserver.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener is removed before block runs, so it fires once even if block triggers
            // another layout.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}

/** The theme's text and accent colours, as the plan rows ask for them. */
@JvmName("getPrimaryTextColorOf")
fun getPrimaryTextColor(context: Context) = context.getPrimaryTextColor()

/**
 * Each of these wrappers carries a JvmName because the Context extension of the same name compiles
 * to the same static method taking a Context.
 */
@JvmName("getSecondaryTextColorOf")
fun getSecondaryTextColor(context: Context) = context.getSecondaryTextColor()

@JvmName("getAccentColorOf")
fun getAccentColor(context: Context) = context.getAccentColor()

/** An icon font's code as the backend writes it ("&#xE81C;" or "E81C") turned into its character; null for none. */
fun String?.parseHexEntity(): String? =
    this?.removePrefix("&#x")?.removeSuffix(";")?.toIntOrNull(16)?.let { String(Character.toChars(it)) } ?: this
