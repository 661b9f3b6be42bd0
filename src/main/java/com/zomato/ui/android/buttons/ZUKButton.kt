package com.zomato.ui.android.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** The form's plain button. */
open class ZUKButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Button(context, attrs, defStyleAttr)
