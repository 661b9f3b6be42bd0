/*
 * Supplies per-row background colours for an item decoration. It reads the bgColor of cart adapter
 * items that implement CartItemBgData and resolves it against the RecyclerView's context.
 */
package app.menucart.listeners

import androidx.recyclerview.widget.RecyclerView
import app.commons.utils.CoroutineUtils
import com.zomato.ui.lib.data.interfaces.CartItemBgData
import app.uikit.decoration.ItemDecorationWrapper
import com.library.zomato.ordering.menucart.views.CartFragment
import com.zomato.ui.lib.utils.getColorFromData

class CartBgColorProvider(val recyclerView: RecyclerView,
                          val fragment: CartFragment
) : ItemDecorationWrapper.ItemBgColorProvider {
    /**
     * Returns null when the item is not CartItemBgData, has no bgColor, or the context is null.
     */
    override fun getItemBgColor(position: Int): Int? {
        return (CoroutineUtils.getItemOrNull(
                fragment.adapter.items,
                position
        ) as? CartItemBgData)?.bgColor?.let { colorData -> recyclerView.context?.getColorFromData(colorData) }
    }
}
