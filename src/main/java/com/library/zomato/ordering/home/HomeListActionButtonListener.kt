/*
 * Forwards a button click from the order-schedule selector to the shared refresh-action handling,
 * with a refresh callback bound to the home list fragment.
 */
package com.library.zomato.ordering.home

import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.ui.lib.data.action.ActionItemData
import com.zomato.ui.lib.data.action.ApiCallActionData
import androidx.fragment.app.FragmentManager
import app.ordering.share.RefreshActionUtils
import shared.app.core.features.refresh.HomeRefreshCallback

class HomeListActionButtonListener(
    fragmentManager: FragmentManager?,
    private val fragment: HomeListFragment,
    data: ApiCallActionData?
) : OrderScheduleSelectorFragment.ActionListener {

    override fun onButtonClicked(actionData: ActionItemData) {
        // Each click wraps the same fragment in a new HomeRefreshCallback and passes the action
        // data on unchanged.
        RefreshActionUtils.handleRefreshActions(actionData, HomeRefreshCallback(fragment))
    }
}
