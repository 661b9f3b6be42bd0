package com.application.zomato.nitro.home.timer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** One unit of a countdown (hours, minutes or seconds), shown as two digits on a coloured box. */
class TimerViewComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        gravity = Gravity.CENTER
        setDigits(0)
    }

    fun setDigits(value: Int) {
        text = value.toString().padStart(2, '0')
    }

    fun setDigitColor(color: Int) = setTextColor(color)

    fun setDigitBgColor(color: Int) {
        background = GradientDrawable().apply { setColor(color) }
    }
}
