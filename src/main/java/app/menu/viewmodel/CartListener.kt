/*
 * Routes refresh callbacks to their effects. A search refresh re-registers the default refresh
 * keys. A menu refresh posts a MenuRefreshKey event on the shared event bus. A cart refresh
 * refreshes the wrapped cart view model. ORP and crystal refreshes do nothing.
 */
package app.menu.viewmodel

import lib.commons.events.AppEvent
import lib.commons.events.EventBus
import app.ordering.share.RefreshActionUtils
import app.ordering.share.MenuRefreshKey
import com.library.zomato.ordering.menucart.viewmodels.CartFragmentViewModel
import com.zomato.ui.lib.data.action.ORPRefreshPageData

class CartListener(val refreshCart: CartFragmentViewModel) : RefreshActionUtils.RefreshCallback {

    override fun onSearchRefresh() {
        RefreshActionUtils.registerDefaultRefreshKeys()
    }

    override fun onMenuRefresh() {
        EventBus.instance.post(AppEvent(MenuRefreshKey, null))
    }

    override fun onOrpRefresh(data: ORPRefreshPageData?) {

    }

    override fun onCrystalRefresh() {
    }

    override fun onCartRefresh() {
        refreshCart.refresh()
    }

}
