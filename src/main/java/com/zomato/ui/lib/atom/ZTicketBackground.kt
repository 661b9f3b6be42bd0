package com.zomato.ui.lib.atom

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The ticket-shaped background behind a promo's texts (a plain light panel here). */
class ZTicketBackground @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        setBackgroundColor(0xFFFFF3E0.toInt())
    }
}
