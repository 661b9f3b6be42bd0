package com.zomato.ui.android.emptyStates

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The empty state a list shows when it has nothing to show. */
open class NoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
