package app.home.listeners

import base.ui.decoration.CartItemBgData
import base.ui.decoration.ItemDecorationWrapper
import com.library.zomato.ordering.home.HomeListFragment
import com.zomato.ui.lib.utils.getColorFromData

class HomeColorProvider(
    private val fragment: HomeListFragment
) : ItemDecorationWrapper.ItemBgColorProvider {
    /**
     * Returns null for out-of-range positions, items that are not CartItemBgData, a missing
     * bgColor, or a fragment without a context.
     */
    override fun getItemBgColor(itemPosition: Int): Int? =
        (fragment.adapter.userTriggeredItemPositions.getOrNull(itemPosition) as? CartItemBgData)?.bgColor?.let { bgColor ->
            fragment.context?.getColorFromData(bgColor)
        }

}
