package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import com.zomato.ui.android.separatorNew.NitroZSeparator

/** The kit's line between sections, whose kind and colour its user sets. */
open class ZSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NitroZSeparator(context, attrs, defStyleAttr) {

    /** The line's kind: 0 a plain full-width line, the one kind that callers ask for and this view draws. */
    var lineType: Int = 0
        private set

    fun setSeparatorType(type: Int) {
        lineType = type
    }

    /** color is a colour int. */
    fun setSeparatorColor(color: Int) = setBackgroundColor(color)
}
