/*
 * Gives list decoration a per-position background colour taken from cart-background items in the
 * home fragment's adapter.
 */
package app.home.listeners

import com.zomato.ui.lib.data.interfaces.CartItemBgData
import app.uikit.decoration.ItemDecorationWrapper
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.lib.utils.getColorFromData

class HomeColorProvider(
    private val fragment: HomeListFragment
) : ItemDecorationWrapper.ItemBgColorProvider {
    /**
     * Yields null for an out-of-range position, a non-CartItemBgData item, a missing bgColor or a
     * fragment with no context.
     */
    override fun getItemBgColor(itemPosition: Int): Int? =
        (fragment.adapter.userTriggeredItemPositions.getOrNull(itemPosition) as? CartItemBgData)?.bgColor?.let { bgColor ->
            fragment.context?.getColorFromData(bgColor)
        }

}
