package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet

/** A text view that shows one icon-font glyph as its text. */
open class ZIconFontTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : ZTextView(context, attrs, defStyleAttr)
