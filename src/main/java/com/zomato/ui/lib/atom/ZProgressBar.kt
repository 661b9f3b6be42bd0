package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The kit's progress indicator (an indeterminate spinner). */
class ZProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
