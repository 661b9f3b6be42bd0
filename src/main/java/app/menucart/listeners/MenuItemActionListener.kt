/*
 * Callbacks for selecting, removing or changing a single menu item.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.rv.data.MenuItemData as MenuItemModel

interface MenuItemActionListener {
    fun onItemSelected(items: MenuItemModel)

    fun onItemRemoved(items: MenuItemModel)

    fun onItemChanged(item: MenuItemModel)
}
