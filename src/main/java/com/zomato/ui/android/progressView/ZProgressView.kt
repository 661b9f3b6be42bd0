package com.zomato.ui.android.progressView

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The kit's indeterminate progress spinner. */
open class ZProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        ProgressBar(context, attrs, defStyleAttr)
