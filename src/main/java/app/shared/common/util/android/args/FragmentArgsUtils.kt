package app.shared.common.util.android.args

import android.os.Bundle
import app.main.base.ordering.orders.history.list.OrderHistoryAdapter
import com.library.zomato.ordering.order.history.OrderHistoryType

/** The arguments of the order history page: which orders it lists. */
object FragmentArgsUtils {
    private const val TYPE = "order_history_type"
    private const val INCLUDE_CANCELLED = "include_cancelled"
    private const val INCLUDE_REFUNDS = "include_refunds"

    class OrderHistoryArgs(val type: OrderHistoryType, val includeCancelled: Boolean, val includeRefunds: Boolean) {
        /** The rows show the refund line when the page lists refunds. */
        val adapterConfig = OrderHistoryAdapter.Config(includeRefunds)
    }

    @JvmStatic
    fun createOrderHistoryArgs(type: OrderHistoryType, includeCancelled: Boolean, includeRefunds: Boolean) = Bundle().apply {
        putString(TYPE, type.name)
        putBoolean(INCLUDE_CANCELLED, includeCancelled)
        putBoolean(INCLUDE_REFUNDS, includeRefunds)
    }

    /** Missing arguments read as all orders, cancelled ones left out, no refunds. */
    @JvmStatic
    fun readOrderHistoryArgs(args: Bundle?) = OrderHistoryArgs(
        args?.getString(TYPE)?.let { OrderHistoryType.valueOf(it) } ?: OrderHistoryType.ALL,
        args?.getBoolean(INCLUDE_CANCELLED) ?: false,
        args?.getBoolean(INCLUDE_REFUNDS) ?: false
    )
}
