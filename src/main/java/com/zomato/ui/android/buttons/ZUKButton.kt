package com.zomato.ui.android.buttons

import android.content.Context
import android.util.AttributeSet
import android.widget.Button

/** The form's plain button. */
open class ZUKButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.buttonStyle
) : Button(context, attrs, defStyleAttr) {
    private var primaryText: String? = null
    private var subText: String? = null

    /** The button's text, and a smaller line under it. */
    fun setButtonPrimaryText(text: String?) {
        primaryText = text
        setText(listOfNotNull(primaryText, subText).joinToString("\n"))
    }

    fun setButtonSubText(text: String?) {
        subText = text
        setButtonPrimaryText(primaryText)
    }

    /** A loading button takes no taps. */
    fun setLoading(loading: Boolean) {
        isEnabled = !loading
    }
}
