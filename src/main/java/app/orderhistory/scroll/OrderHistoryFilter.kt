/*
 * Holds an order history type plus cancelled and refund flags, and refunds default to false.
 */
package app.orderhistory.scroll

import com.library.zomato.ordering.order.history.OrderHistoryType

class OrderHistoryFilter(
    val type: OrderHistoryType,
    val includeCancelled: Boolean,
    val includeRefunds: Boolean = false
)
