package com.zomato.ui.android.nitro.textViewNew

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** A text view of the older kit (titles of forms and rows). */
open class NitroTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    /** Shows the text, or hides the view when there is none. */
    fun setTextOrHide(text: String?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) GONE else VISIBLE
    }
}
