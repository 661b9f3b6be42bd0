package com.zomato.ui.android.emptyStates

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.listeners.BottomSheetClickListenerInterface

/** The empty state a list shows when it has nothing to show. */
open class NoContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /** Which empty state shows: 0 without a network, 1 when a load failed with one. */
    var noContentViewType: Int = 0

    /** A tap on the empty state retries. */
    fun setOnRefreshClickListener(listener: BottomSheetClickListenerInterface) = setOnClickListener { listener.onClick(it) }
}
