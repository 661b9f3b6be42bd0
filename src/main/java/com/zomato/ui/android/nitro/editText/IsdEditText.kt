package com.zomato.ui.android.nitro.editText

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** A phone number field (with its country calling code). */
open class IsdEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr)
