package com.zomato.ui.android.buttons

import android.content.Context
import android.util.AttributeSet

/** A button drawn as a text link (a header's "see all"). */
open class ZLinkButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZUKButton(context, attrs, defStyleAttr)
