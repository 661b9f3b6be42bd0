package com.zomato.ui.lib.organisms.snippets.imagetext.v2type18

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** A story's image; Status is the state of the story it shows. */
open class ProgressiveImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    enum class Status { UNCLICKED, LOADING, CLICKED }
}
