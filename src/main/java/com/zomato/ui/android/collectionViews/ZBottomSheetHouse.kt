package com.zomato.ui.android.collectionViews

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The container that holds a form's bottom sheet content. */
open class ZBottomSheetHouse @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
