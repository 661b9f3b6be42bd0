package com.zomato.ui.lib.molecules

import android.content.Context
import android.util.AttributeSet
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout

/** Lays its children (tags) out in rows, starting a new row when one is full. */
open class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FlexboxLayout(context, attrs, defStyleAttr) {
    init {
        flexWrap = FlexWrap.WRAP
    }
}
