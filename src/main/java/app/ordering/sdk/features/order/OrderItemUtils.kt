package app.ordering.sdk.features.order

import app.ordering.internal.core.filters.OrderItemFilter
import com.library.zomato.ordering.data.OrderItem

object OrderItemUtils {
    /** The order's lines to show (OrderItemFilter's: those with a type), as a list of its own. */
    @JvmStatic
    fun prepareOrderItems(items: List<OrderItem>?): ArrayList<OrderItem> = ArrayList(OrderItemFilter.filterItems(items))
}
