package app.main.base.ordering.orders.history

import app.main.base.ordering.network.api.OrderDetailsResponse
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** The details of an order tapped in the history: its row takes the status they give; an order the backend no longer has leaves the list. */
class OrderHistoryCallback(private val presenter: DefaultPaymentHandler, private val card: OrderItemCardData) : Callback<OrderDetailsResponse> {
    override fun onResponse(call: Call<OrderDetailsResponse>, response: Response<OrderDetailsResponse>) {
        if (response.code() == 404) presenter.onOrderGone(card.tabId)
        else response.body()?.tab?.currentStatus?.let { presenter.onOrderStatus(card, it) }
    }

    override fun onFailure(call: Call<OrderDetailsResponse>, t: Throwable) {}
}
