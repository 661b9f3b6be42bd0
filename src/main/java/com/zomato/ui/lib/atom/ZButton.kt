package com.zomato.ui.lib.atom

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.button.MaterialButton
import com.zomato.ui.lib.R
import com.zomato.ui.lib.data.button.ButtonData
import com.zomato.ui.lib.utils.getAccentColor
import com.zomato.ui.lib.utils.getButtonSizeFromString
import com.zomato.ui.lib.utils.getColorFromData

/** The kit's button; its size names come from the server's button data. */
open class ZButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    /** 0 solid (filled), 1 outline, 2 text only. */
    var buttonType: Int = 0
        set(value) {
            field = value
            backgroundTintList = ColorStateList.valueOf(if (value == 0) accentColor() else Color.TRANSPARENT)
            strokeColor = ColorStateList.valueOf(accentColor())
            strokeWidth = if (value == 1) resources.getDimensionPixelSize(R.dimen.sushi_spacing_pico) else 0
        }

    /** 0 large, 1 medium, 2 small: the label's text size. */
    var buttonDimension: Int = 1
        set(value) {
            field = value
            val size = when (value) {
                0 -> R.dimen.sushi_textsize_500
                2 -> R.dimen.sushi_textsize_200
                else -> R.dimen.sushi_textsize_300
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(size))
        }

    private fun accentColor() = context.getAccentColor()

    /** Shows the server's button: label, look, size and colours; a button without a label is hidden. */
    fun setData(data: ButtonData?) {
        text = data?.text
        visibility = if (data?.text.isNullOrEmpty()) GONE else VISIBLE
        buttonType = when (data?.type) {
            "outline" -> 1
            "text" -> 2
            else -> 0
        }
        buttonDimension = getButtonSizeFromString(data?.size)
        context.getColorFromData(data?.bgColor)?.let { backgroundTintList = ColorStateList.valueOf(it) }
        context.getColorFromData(data?.color)?.let { setTextColor(it) }
        isEnabled = data?.isDisabled != true
    }

    /** Shows the server's button (as setData does). */
    fun setButtonData(data: ButtonData?) = setData(data)

    /** Shows the server's button as setData does, with the dimension dimenId as its left and right padding. */
    fun setButtonDataWithDimen(data: ButtonData?, dimenId: Int) {
        setData(data)
        val padding = resources.getDimensionPixelSize(dimenId)
        setPadding(padding, paddingTop, padding, paddingBottom)
    }

    companion object {
        @JvmField val SMALL_SIZES = listOf("small", "mini")
        @JvmField val MEDIUM_SIZES = listOf("medium")
        @JvmField val LARGE_SIZES = listOf("large", "extra_large")

        /** Shows the server's button on the given view, as setData does. */
        @JvmStatic
        fun setButtonData(button: ZButton?, data: ButtonData?) {
            button?.setData(data)
        }
    }
}
