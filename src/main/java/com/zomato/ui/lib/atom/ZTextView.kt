package com.zomato.ui.lib.atom

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.text.ZIconData
import com.zomato.ui.lib.data.text.ZTextData

/**
 * The kit's text view. A text view type is two digits: the tens give the weight (1 regular,
 * 2 medium, 3 semibold, 4 bold, 5 extra bold) and the units the size step (1 to 9, for
 * sushi_textsize_100 to sushi_textsize_900). Icons before and after the text are icon-font glyphs,
 * shown as part of the text.
 */
open class ZTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var currentData: ZTextData? = null
        private set
    var textViewType: Int = 0
        private set
    /** The icon shown before the text, null for none. */
    var drawableStart: ZIconData? = null
        private set
    var drawableEnd: ZIconData? = null
        private set

    /** Keeps the data shown and applies its line limit (Int.MIN_VALUE for none). */
    fun setCurrentData(data: ZTextData?) {
        currentData = data
        data?.numberOfLines?.takeIf { it != Int.MIN_VALUE }?.let { maxLines = it }
    }

    fun setTextViewType(type: Int) {
        textViewType = type
        setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(getTextSizeDimen(type)))
        val weight = type / 10
        if (weight >= 3) setTypeface(typeface, Typeface.BOLD)
        else setTypeface(Typeface.create(typeface, Typeface.NORMAL), Typeface.NORMAL)
    }

    fun setTextDrawableStart(icon: ZIconData?) {
        drawableStart = icon?.takeIf { !it.isNullOrEmpty() }
    }

    fun setTextDrawableEnd(icon: ZIconData?) {
        drawableEnd = icon?.takeIf { !it.isNullOrEmpty() }
    }

    /** An icon-font code before / after the text. */
    fun setTextDrawableStart(code: String?) = setTextDrawableStart(code?.let { ZIconData.create(icon = it) })

    fun setTextDrawableEnd(code: String?) = setTextDrawableEnd(code?.let { ZIconData.create(icon = it) })

    fun setCompoundDrawableColor(color: Int) {
        compoundDrawablesRelative.forEach { it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN) }
    }

    companion object {
        @JvmStatic
        fun getTextSizeDimen(type: Int): Int = when ((type % 10).coerceIn(1, 9)) {
            1 -> R.dimen.sushi_textsize_100
            2 -> R.dimen.sushi_textsize_200
            3 -> R.dimen.sushi_textsize_300
            4 -> R.dimen.sushi_textsize_400
            5 -> R.dimen.sushi_textsize_500
            6 -> R.dimen.sushi_textsize_600
            7 -> R.dimen.sushi_textsize_700
            8 -> R.dimen.sushi_textsize_800
            else -> R.dimen.sushi_textsize_900
        }
    }
}
