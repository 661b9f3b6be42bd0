package shared.app.core.features.refresh

import app.ordering.share.RefreshActionUtils
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.lib.data.action.ORPRefreshPageData

/**
 * The home feed's answer to a server's refresh keys: the home list is the search page, so a
 * "search" refresh reloads it; cart and menu refreshes are posted for their pages on the bus.
 */
class HomeRefreshCallback(private val fragment: HomeListFragment) : RefreshActionUtils.RefreshCallback {
    override fun onSearchRefresh() = fragment.refresh()

    override fun onOrpRefresh(refreshPageData: ORPRefreshPageData?) {}

    override fun onCartRefresh() = RefreshActionUtils.registerDefaultRefreshKeys()

    override fun onMenuRefresh() = RefreshActionUtils.registerDefaultRefreshKeys()

    override fun onCrystalRefresh() {}
}
