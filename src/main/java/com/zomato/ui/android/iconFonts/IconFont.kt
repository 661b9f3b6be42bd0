package com.zomato.ui.android.iconFonts

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A glyph of the icon font, drawn as text. */
open class IconFont @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr)
