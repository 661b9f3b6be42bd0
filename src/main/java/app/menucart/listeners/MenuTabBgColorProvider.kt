/*
 * Supplies per-row background colours for the menu tab list from the bgColor of adapter items
 * implementing CartItemBgData, resolved with the list's context.
 */
package app.menucart.listeners

import app.commons.utils.CoroutineUtils
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import app.uikit.decoration.ItemDecorationWrapper
import com.library.zomato.ordering.menucart.views.MenuTabFragment
import com.zomato.ui.lib.atom.ZTouchInterceptRecyclerView
import com.zomato.ui.lib.utils.getColorFromData

class MenuTabBgColorProvider(val recyclerView: ZTouchInterceptRecyclerView,
                             val fragment: MenuTabFragment
) : ItemDecorationWrapper.ItemBgColorProvider {
    /**
     * Returns null when the looked-up item is not CartItemBgData, has no colour, or the context is
     * null; the adapter itself may be null here.
     */
    override fun getBgColorForPosition(position: Int): Int? {
        return (CoroutineUtils.getItemOrNull(
                fragment.adapter?.items,
                position
        ) as? CartItemBgData)?.bgColor?.let { colorData -> recyclerView.context?.getColorFromData(colorData) }
    }
}
