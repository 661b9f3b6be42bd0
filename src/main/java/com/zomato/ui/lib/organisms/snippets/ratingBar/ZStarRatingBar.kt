package com.zomato.ui.lib.organisms.snippets.ratingBar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** A row of stars to rate with. */
open class ZStarRatingBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RatingBar(context, attrs, defStyleAttr)
