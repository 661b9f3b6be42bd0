package app.menu.curator

import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.data.ZMenuItem

/** How many of a dish the cart holds, and a cart line's description. */
object MenuItemCountUtils {

    /**
     * The quantity over every cart line of the dish (two customised lines of 1 and 2 give 3), plus
     * the choices counted for it in customisations, when given.
     */
    @JvmStatic
    fun getItemCount(item: ZMenuItem, selectedItems: Map<String, ArrayList<OrderItem>>?, customisations: Map<String, Int>?): Int =
        (selectedItems?.get(item.id)?.sumOf { it.quantity } ?: 0) + (customisations?.get(item.id) ?: 0)

    /** The names of the choices selected on a cart line's dish, e.g. "Cheese, Large". */
    @JvmStatic
    fun getItemDescription(item: ZMenuItem): String = item.groups.orEmpty().filterNotNull()
        .flatMap { it.items.orEmpty().filterNotNull() }
        .filter { it.isSelected }
        .joinToString(", ") { it.name.orEmpty() }
}
