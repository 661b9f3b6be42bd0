package com.zomato.ui.lib.molecules

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The kit's search bar. */
open class VSearchBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
