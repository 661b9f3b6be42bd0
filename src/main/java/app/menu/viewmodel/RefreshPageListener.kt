/*
 * Routes refresh actions to a menu view model. A menu refresh calls refresh(), a cart refresh
 * calls refreshCart(), and a search refresh re-registers the default refresh keys. ORP and crystal
 * refreshes do nothing.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.zomato.ui.lib.data.action.ORPRefreshPageData
import app.ordering.share.RefreshActionUtils

class RefreshPageListener(val viewModel: MenuFragmentViewModelImpl) : RefreshActionUtils.RefreshCallback {
    override fun onMenuRefresh() {
        viewModel.refresh()
    }

    override fun onCartRefresh() {
        viewModel.refreshCart()
    }

    override fun onOrpRefresh(orpData: ORPRefreshPageData?) {
    }

    override fun onCrystalRefresh() {
    }

    override fun onSearchRefresh() {
        RefreshActionUtils.registerDefaultRefreshKeys()
    }
}
