package com.zomato.ui.android.tags

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A tag label on a card (the card layout's tag view). */
open class Tag @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    fun setTagText(value: String?) {
        text = value
    }

    fun setTagTextColor(color: Int) = setTextColor(color)

    fun setTagColor(color: Int) = setBackgroundColor(color)
}
