package com.zomato.ui.android.toolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.Toolbar

/** A screen's tool bar. */
open class ZToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Toolbar(context, attrs, defStyleAttr)
