package com.zomato.ui.android.separatorNew

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zomato.ui.lib.R

/** A thin grey line between sections; its height is what the layout gives. */
open class NitroZSeparator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(context.resources.getColor(R.color.sushi_grey_200, context.theme))
    }
}
