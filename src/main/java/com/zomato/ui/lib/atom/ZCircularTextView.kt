package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

/** A short text in a round badge (a header's count of dishes in the cart). */
open class ZCircularTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ZTextView(context, attrs, defStyleAttr) {
    init {
        gravity = Gravity.CENTER
    }
}
