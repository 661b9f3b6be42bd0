package com.application.zomato.red.screens.cancelmembership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.membership.refund.header.GoldRefundInfoSnippetView
import app.refund.membership.DismissClickListener
import app.refund.membership.PeekHeightRunnable
import app.util.AppUtils
import com.application.zomato.R
import com.application.zomato.red.screens.cancelmembership.snippets.GoldRefundInfoSnippetData
import com.zomato.ui.android.baseClasses.BaseBottomSheetProviderFragment
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * The membership refund's info sheet: the refund info card, and a close button. It opens at least
 * [peekHeight] tall.
 */
class BottomSheetGoldRefundInfo : BaseBottomSheetProviderFragment(), GoldRefundInfoSnippetView.SnippetInteraction {

    /** The card's data, handed in by [newInstance]. */
    private var data: GoldRefundInfoSnippetData? = null

    /** Three quarters of the screen's height. */
    val peekHeight: Int
        get() = resources.displayMetrics.heightPixels * 3 / 4

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_gold_refund_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<GoldRefundInfoSnippetView>(R.id.refund_info).also { it.interaction = this }.setData(data)
        view.findViewById<View>(R.id.close).setOnClickListener(DismissClickListener(this))
        view.post(PeekHeightRunnable(this, view))
    }

    /** The card's button runs its action (a membership link opens its refund page). */
    override fun onActionClicked(actionItemData: ActionItemData) {
        context?.let { AppUtils.resolveActionItem(it, actionItemData) }
    }

    companion object {
        /** Shows the sheet with the given card under the tag "BottomSheetGoldRefundInfo". */
        fun newInstance(fragmentManager: FragmentManager, data: GoldRefundInfoSnippetData): BottomSheetGoldRefundInfo =
            BottomSheetGoldRefundInfo().also {
                it.data = data
                it.show(fragmentManager, "BottomSheetGoldRefundInfo")
            }
    }
}
