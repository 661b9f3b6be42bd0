/*
 * Declares a LinearLayout host for filter pills and the PillInteraction through which pill taps
 * reach their handlers; the layout itself adds no behaviour.
 */
package com.library.zomato.ordering.searchv14.viewholders

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.library.zomato.ordering.searchv14.filterv14.data.FilterObject
import com.zomato.ui.lib.data.action.ActionItemData

/** The row of filter pills above a results list; taps go to its PillInteraction. */
class PillView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface PillInteraction {
        /**
         * Receives the tap's action together with the pill's FilterItem.
         */
        fun onPillClickListener(actionItemData: ActionItemData?, trackingDataProvider: FilterObject.FilterItem)
        fun onAppliedPillClicked(data: FilterObject.FilterItem)
        fun onSuggestedPillClicked(data: FilterObject.FilterItem)
    }
}
