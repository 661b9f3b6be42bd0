package app.ordering.lib.core.menucart.fetcher

import app.ordering.lib.core.menucart.repo.MenuCartInitModel
import app.ordering.lib.core.menucart.repo.MenuRepoListener
import com.library.zomato.ordering.menucart.gold.data.GoldState
import app.ordering.lib.core.menucart.state.SavedCartData
import lib.order.client.core.menucart.shared.CartSharedModel

/** Fetches a restaurant's menu for the menu's repository. */
interface MenuFetcher {
    /** Asks for the menu of initModel's restaurant at the location. */
    fun fetchMenu(initModel: MenuCartInitModel, locationParams: Map<String, String>, goldState: GoldState?, callback: MenuFetchCallback, listener: MenuRepoListener)

    /** Asks for the menu that the restaurant's page shares with the menu screen. */
    fun fetchSharedMenu(initModel: MenuCartInitModel, locationParams: Map<String, String>, listener: MenuRepoListener)

    /** Drops the request for the restaurant that is still waiting. */
    fun clearPendingRequest(resId: String)

    /** The cart kept for initModel's restaurant, to apply with a menu that came in. */
    fun saveCart(initModel: MenuCartInitModel): SavedCartData? = CartSharedModel.getSavedCart(initModel.resId)
}
