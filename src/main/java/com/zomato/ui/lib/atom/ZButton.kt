package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** The kit's button; its size names come from the server's button data. */
open class ZButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialButtonStyle
) : MaterialButton(context, attrs, defStyleAttr) {

    companion object {
        @JvmField val SMALL_SIZES = listOf("small", "mini")
        @JvmField val MEDIUM_SIZES = listOf("medium")
        @JvmField val LARGE_SIZES = listOf("large", "extra_large")
    }
}
