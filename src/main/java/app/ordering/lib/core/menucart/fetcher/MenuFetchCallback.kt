package app.ordering.lib.core.menucart.fetcher

import app.ordering.lib.core.menucart.state.SavedCartData
import com.library.zomato.ordering.data.ZMenuInfo

/** The answer to a menu request: the menu (with the cart saved for its restaurant, if any), or the failure. */
interface MenuFetchCallback {
    fun onMenuFetched(zMenuInfo: ZMenuInfo, cartData: SavedCartData?)
    fun onFailure(throwable: Throwable)
}
