package com.zomato.library.mediakit.reviews.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A review's text as a list row shows it. */
open class ReviewTextSnippetForList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
