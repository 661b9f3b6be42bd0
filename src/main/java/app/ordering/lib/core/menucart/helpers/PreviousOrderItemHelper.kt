package app.ordering.lib.core.menucart.helpers

import com.library.zomato.ordering.data.ZMenuInfo
import com.library.zomato.ordering.data.ZMenuItem

/** A dish of the user's previous order, as the menu offers it again. */
object PreviousOrderItemHelper {
    /** Puts the previous order's quantity of the dish on the menu's copy of it. */
    @JvmStatic
    fun applyPreviousOrderDetails(previous: ZMenuInfo.PreviousOrderItem, item: ZMenuItem) {
        previous.quantity?.let { item.quantity = it }
    }
}
