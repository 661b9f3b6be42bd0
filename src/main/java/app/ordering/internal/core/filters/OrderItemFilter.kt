package app.ordering.internal.core.filters

import com.library.zomato.ordering.data.OrderItem

/** The bill's lines that the page shows: those with a type (the bill names each line's kind). */
object OrderItemFilter {
    @JvmStatic
    fun filterItems(items: List<OrderItem>?): List<OrderItem> = items.orEmpty().filter { it.type != null }
}
