package app.menu.rv.customisation

import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuItem

/** Taps on the rows of the repeat / remove sheet: a cart line's +, - and customise, a choice's selection. */
interface CustomisationItemListener {
    fun onItemAdded(orderItem: OrderItem, pos: Int)
    fun onItemRemoved(orderItem: OrderItem, pos: Int)
    fun onItemDuplicated(orderItem: OrderItem, pos: Int)
    fun onItemTapped(orderItem: OrderItem, pos: Int)
    fun onItemSwiped(orderItem: OrderItem, i1: Int)
    /** A new customisation asked for (true: the tap was handled). */
    fun onCustomiseClicked(index: Int, title: String?, chooseMessage: String?): Boolean
    fun onItemSelected(item: ZMenuItem?, isSelected: Boolean)
    fun onQuantityChanged(pos: Int, isSelected: Boolean, quantity: Int)
}
