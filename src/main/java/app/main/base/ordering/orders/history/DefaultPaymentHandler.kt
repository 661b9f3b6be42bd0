package app.main.base.ordering.orders.history

import android.os.Bundle
import app.base.mqtt.TrackingListener
import app.commons.ui.android.navigation.OrderHistoryView
import app.main.base.ordering.network.api.OrderHistoryResponse
import app.main.base.ordering.network.api.OrderService
import app.network.api.service.ServiceFactory
import app.shared.common.util.android.args.FragmentArgsUtils
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.R
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import com.zomato.mqtt.ZMqttClient
import com.zomato.ui.android.sexyadapter.CustomRecyclerViewData
import lib.common.utils.helpers.ResourceUtils
import lib.common.utils.network.status.NetworkUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import shared.commons.mqtt.ChannelSubscription
import shared.commons.mqtt.MqttConnectionOptions
import java.lang.ref.WeakReference

/**
 * The order history's presenter: fetches the history page by page as the page's arguments ask,
 * keeps the orders loaded, and hands the page the rows to show (a header, the orders, a loader row
 * while more pages remain). An order that is still running refreshes the list when a live update
 * for it arrives while the page is on screen.
 */
class DefaultPaymentHandler(view: OrderHistoryView, private val mqttClient: ZMqttClient?) : TrackingListener {

    private val viewRef = WeakReference(view)
    var isViewResumed = false
    var hasMore = false
        private set
    var nextPage = 1
        private set

    private var arguments: Bundle? = null
    private val orders = ArrayList<OrderItemCardData>()
    /** The orders that the page's next loadOrders shows: all of them, or the page just loaded. */
    private var rows: List<OrderItemCardData> = emptyList()
    private var call: Call<OrderHistoryResponse>? = null

    fun fetchOrders(arguments: Bundle?) {
        this.arguments = arguments
        viewRef.get()?.showError(false)
        viewRef.get()?.showLoader(true)
        load(1)
    }

    fun loadPage(page: Int) = load(page)

    private fun load(page: Int) {
        call?.cancel()
        hasMore = false
        val args = FragmentArgsUtils.readOrderHistoryArgs(arguments)
        val params = HashMap(NetworkUtils.getDefaultParams())
        params["page"] = page.toString()
        params["type"] = args.type.value
        params["include_cancelled"] = args.includeCancelled.toString()
        params["include_refunds"] = args.includeRefunds.toString()
        call = ServiceFactory.create(OrderService::class.java).getOrderHistory(params).also {
            it.enqueue(object : Callback<OrderHistoryResponse> {
                override fun onResponse(call: Call<OrderHistoryResponse>, response: Response<OrderHistoryResponse>) {
                    val body = response.body()
                    if (response.isSuccessful && body != null) onPage(page, body) else onFailed(page)
                }

                override fun onFailure(call: Call<OrderHistoryResponse>, t: Throwable) {
                    if (!call.isCanceled) onFailed(page)
                }
            })
        }
    }

    private fun onPage(page: Int, body: OrderHistoryResponse) {
        val view = viewRef.get() ?: return
        val loaded = body.orders.orEmpty()
        if (page == 1) orders.clear()
        orders.addAll(loaded)
        hasMore = body.hasMore
        nextPage = body.nextPage
        rows = if (page == 1) ArrayList(orders) else loaded
        if (page == 1) view.showLoader(false)
        view.loadOrders(page == 1)
        listenToRunningOrders(loaded)
    }

    /** A first page that fails shows the error (with no network, a dialog offers the settings); a later one lets scrolling ask again. */
    private fun onFailed(page: Int) {
        val view = viewRef.get() ?: return
        if (page == 1) {
            view.showError(true)
            if (!NetworkUtils.isNetworkAvailable()) {
                view.showDialog(ResourceUtils.getString(R.string.no_internet_message), ResourceUtils.getString(R.string.order_history_settings),
                    ResourceUtils.getString(R.string.order_history_retry), object : ZCustomDialog.CustomDialogActionListener {
                        override fun onPositiveClick(dialog: ZCustomDialog) {
                            dialog.dismiss()
                            viewRef.get()?.openNetworkSettings()
                        }

                        override fun onNegativeClick(dialog: ZCustomDialog) {
                            dialog.dismiss()
                            fetchOrders(arguments)
                        }
                    })
            }
        } else {
            hasMore = true
            view.showToast(ResourceUtils.getString(R.string.error_try_again))
            view.loadNextPage()
        }
    }

    /** The rows to show: the header first when asked, then the orders, then a loader row while more pages remain. */
    fun getOrderItems(withHeader: Boolean): ArrayList<CustomRecyclerViewData> = ArrayList<CustomRecyclerViewData>().apply {
        if (withHeader) add(CustomRecyclerViewData(0))
        addAll(rows)
        if (hasMore) add(CustomRecyclerViewData(1))
    }

    /** A tap on an order's card (openSummary) opens its summary; the order's details refresh its row meanwhile. */
    fun handleOrderClick(openSummary: Boolean, adapterPosition: Int, card: OrderItemCardData) {
        if (openSummary) viewRef.get()?.openOrderSummary(adapterPosition, card)
    }

    fun onOrderStatus(card: OrderItemCardData, status: String) {
        if (card.orderStatusText == status) return
        card.orderStatusText = status
        rows = ArrayList(orders)
        viewRef.get()?.loadOrders(true)
    }

    fun onOrderGone(tabId: String) {
        orders.removeAll { it.tabId == tabId }
        viewRef.get()?.removeOrderItem(tabId)
    }

    private fun listenToRunningOrders(loaded: List<OrderItemCardData>) {
        val running = loaded.filter { it.isRunning }
        if (running.isEmpty()) return
        mqttClient?.subscribe(running.map { ChannelSubscription("order/" + it.tabId, 1, 0) }, this,
            MqttConnectionOptions("order-history", "", 60))
    }

    override fun onMessageReceived(topic: String?, message: String?) {
        if (isViewResumed) fetchOrders(arguments)
    }

    fun destroy() {
        call?.cancel()
        mqttClient?.unsubscribe(this)
    }
}
