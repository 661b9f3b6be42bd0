package com.zomato.ui.android.nitro.editText

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** A form's text field (name, email, phone, password). */
open class ZEditTextFinal @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : EditText(context, attrs, defStyleAttr)
