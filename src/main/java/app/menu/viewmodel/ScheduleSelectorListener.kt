/*
 * Passes each button action from the order-schedule selector to RefreshActionUtils. It uses a
 * fresh RefreshPageListener, so any refresh that the action carries reaches this same menu view
 * model.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment
import com.zomato.ui.lib.data.action.ActionItemData
import app.ordering.share.RefreshActionUtils

class ScheduleSelectorListener(val viewModel: MenuFragmentViewModelImpl) : OrderScheduleSelectorFragment.ActionListener {
    override fun onButtonClicked(actionData: ActionItemData) {
        RefreshActionUtils.handleRefreshActions(actionData, RefreshPageListener(viewModel))
    }
}
