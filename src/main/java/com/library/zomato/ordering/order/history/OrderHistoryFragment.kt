/*
 * Shows a user's order history as a paged list and forwards taps on order cards to navigation and
 * analytics. In onViewInflated the fragment creates a DefaultPaymentHandler presenter with itself
 * as the view, then asks it to fetch orders using the fragment arguments. The presenter reports
 * back through the view callbacks here: showLoader, showError, loadOrders, showDialog and
 * showToast. loadOrders either builds or replaces the whole list, or appends a further page.
 * Because viewBinding, presenter and adapter are set only after inflation, every use goes through
 * a null-safe call, so a callback that arrives earlier does nothing.
 */
package com.library.zomato.ordering.order.history

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.network.api.service.ServiceFactory
import lib.common.utils.network.status.NetworkUtils
import app.ui.dialog.ZCustomDialog
import app.commons.ui.android.helpers.EndlessRecyclerViewScrollListener
import app.commons.ui.android.mqtt.MqttClientProvider
import app.commons.ui.android.navigation.OrderHistoryView
import app.commons.ui.android.scroll.ScrollListenerFactory
import app.ui.listeners.BottomSheetClickListenerInterface
import app.commons.views.utils.SystemUtils
import app.main.base.ordering.network.api.OrderService
import app.main.base.ordering.orders.history.DefaultPaymentHandler
import app.main.base.ordering.orders.history.OrderHistoryCallback
import app.orderhistory.scroll.OrderHistoryFilter
import app.main.base.ordering.orders.history.OrderHistoryListener
import app.orderhistory.scroll.OrderHistoryScrollListener
import app.main.base.ordering.orders.history.OrderHistoryViewBinding
import app.main.base.ordering.orders.history.list.OrderHistoryAdapter
import app.main.base.ordering.router.OrderingSdk
import lib.order.core.analytics.Analytics
import app.main.base.tracking.events.AnalyticsEventBuilder
import app.shared.common.util.android.args.FragmentArgsUtils
import com.library.zomato.ordering.R
import com.library.zomato.ordering.crystalrevolutionNew.view.CrystalActivityV2
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData
import com.library.zomato.ordering.order.ordersummary.OrderSummaryActivity
import com.zomato.ui.android.mvvm.viewmodel.fragment.LazyStubFragment

class OrderHistoryFragment : LazyStubFragment(), OrderHistoryView, OrderHistoryListener,
    OrderHistoryAdapter.OnItemActionListener {

    /**
     * Set in onViewInflated. Until then, every view update in this class is skipped.
     */
    var viewBinding: OrderHistoryViewBinding? = null

    /**
     * Built with the host activity's MQTT client. The client is null when no activity is attached.
     * Released in onDestroy.
     */
    var presenter: DefaultPaymentHandler? = null

    /**
     * Assigned only on the first full load. Page appends and removals by tabId act on this
     * reference, so they do nothing before that load.
     */
    var adapter: OrderHistoryAdapter? = null

    /**
     * Holds the unwrapped listener that was built in loadOrders. loadNextPage can reset it only if
     * it is an EndlessRecyclerViewScrollListener; otherwise the safe cast gives null.
     */
    var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Full loads pass its negation to getOrderItems. Page appends always pass false instead.
     */
    var disablePageHeader: Boolean = false

    override fun getLayoutResourceId(): Int = R.layout.fragment_order_history

    override fun onViewInflated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the key are missing, the value falls back to false, so the page
        // header is requested.
        disablePageHeader = arguments?.getBoolean("KEY_DISABLE_PAGE_HEADER") ?: false
        presenter = DefaultPaymentHandler(this, activity?.run {
            MqttClientProvider.getClient(this)
        })
        viewBinding = OrderHistoryViewBinding(view.findViewById(R.id.root))
        // Runs after viewBinding exists, so loader and list callbacks started by the fetch can
        // reach the views.
        presenter?.fetchOrders(arguments)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released here, in onDestroy, and not in onDestroyView.
        presenter?.destroy()
    }

    override fun onResume() {
        super.onResume()
        // The flag is set after super.onResume and is not cleared anywhere in this class.
        presenter?.isViewResumed = true
    }

    override fun loadOrders(isLoadAll: Boolean) {
        if (isLoadAll) {
            // Whether the RecyclerView already has an adapter decides between a first build and a
            // data replacement. The layout manager, adapter and scroll listener are therefore
            // wired only once, and later full loads never add a second scroll listener.
            if (viewBinding?.orderHistoryRecyclerView?.adapter == null) {
                val layoutManager = LinearLayoutManager(context)
                adapter = OrderHistoryAdapter(presenter?.getOrderItems(!disablePageHeader), this,
                    FragmentArgsUtils.readOrderHistoryArgs(arguments).adapterConfig)
                viewBinding?.orderHistoryRecyclerView?.layoutManager = layoutManager
                viewBinding?.orderHistoryRecyclerView?.adapter = adapter
                // The same LinearLayoutManager goes in both layout-manager slots.
                val orderHistoryScrollListener = OrderHistoryScrollListener(this, layoutManager, layoutManager, 10)
                scrollListener = orderHistoryScrollListener
                // The RecyclerView receives the wrapped listener, while scrollListener keeps the
                // unwrapped one.
                viewBinding?.orderHistoryRecyclerView?.addOnScrollListener(
                    ScrollListenerFactory.wrap(orderHistoryScrollListener))
            } else {
                (viewBinding?.orderHistoryRecyclerView?.adapter as OrderHistoryAdapter)
                    .setData(presenter?.getOrderItems(!disablePageHeader))
            }
        } else {
            // Page append: if no full load has created the adapter yet, the fetched page is
            // dropped.
            adapter?.let {
                val orderItemList = presenter?.getOrderItems(false)
                if (it.userTriggeredItemPositions != null) {
                    if (orderItemList != null) {
                        // An empty page leaves the list, including its trailing item, unchanged.
                        if (orderItemList.size != 0) {
                            val size = it.userTriggeredItemPositions.size
                            // Drop the trailing item of view type 1 before appending the next page
                            if (size > 0 && it.getItemViewType(it.userTriggeredItemPositions.size - 1) == 1) {
                                // The index comes from the size of userTriggeredItemPositions. For
                                // example, with 5 entries, position 4 is checked and removed when
                                // its type is 1. The new page is then appended after it.
                                it.removeItem(it.userTriggeredItemPositions.size - 1)
                            }
                            it.addData(orderItemList)
                        }
                    }
                }
            }
        }
    }

    override fun removeOrderItem(tabId: String) {
        adapter?.removeOrder(tabId)
    }

    override fun showError(isVisible: Boolean) {
        // Showing the error hides the loader. The refresh click listener is attached again on
        // every call and re-fetches with the same arguments.
        viewBinding?.orderHistoryStateLayout?.let {
            it.rootView.visibility = if (isVisible) View.VISIBLE else View.GONE
            it.setLoaderVisible(false)
            it.setErrorVisible(isVisible)
            it.refreshButton.setOnRefreshClickListener(object : BottomSheetClickListenerInterface {
                override fun onClick(buttonView: View?) {
                    presenter?.fetchOrders(arguments)
                }
            })
        }
    }

    override fun openMenu(bundle: Bundle) {
        activity?.let {
            // The caller's bundle is changed in place before it is handed to the menu.
            bundle.putString("MenuPageSource", "Order_History")
            OrderingSdk.communicator.openMenu(it, bundle)
        }
    }

    override fun showDialog(
        message: String,
        positiveButtonText: String,
        negativeButtonText: String,
        dialogClickListener: ZCustomDialog.CustomDialogActionListener
    ) {
        activity?.let {
            val zCustomDialogBuilder = ZCustomDialog.Builder(it)
            zCustomDialogBuilder.message = message
            zCustomDialogBuilder.positiveButtonText = positiveButtonText
            zCustomDialogBuilder.negativeButtonText = negativeButtonText
            zCustomDialogBuilder.actionListener = dialogClickListener
            // A non-cancelable dialog can only be closed through its buttons.
            zCustomDialogBuilder.show().setCancelable(false)
        }
    }

    /**
     * Returns true only when a scroll was started. If the first fully visible position is 3, or -1
     * because no item is fully visible, it scrolls to 0. It returns false when the list is already
     * at the top, the binding is missing or the layout manager is not linear.
     */
    override fun goToTopLevel(): Boolean {
        viewBinding?.orderHistoryRecyclerView?.let {
            (it.layoutManager as? LinearLayoutManager)?.run {
                if (findFirstCompletelyVisibleItemPosition() != 0) {
                    it.smoothScrollToPosition(0)
                    return true
                }
            }
        }
        return false
    }

    override fun onOrderCardClick(adapterPosition: Int, orderItemCardData: OrderItemCardData) {
        presenter?.apply {
            // The details request is queued and handleOrderClick runs at once, without waiting for
            // the response. OrderHistoryCallback receives both the presenter and the tapped card.
            ServiceFactory.create(OrderService::class.java)
                .getOrderDetails(orderItemCardData.tabId, NetworkUtils.getDefaultParams())
                .enqueue(OrderHistoryCallback(this, orderItemCardData))
            handleOrderClick(true, adapterPosition, orderItemCardData)
        }
    }

    override fun onRateNowClicked(adapterPosition: Int, orderItemCardData: OrderItemCardData) {

        // Analytics
        val analyticsEventBuilder: AnalyticsEventBuilder.Builder = AnalyticsEventBuilder.builder()
        analyticsEventBuilder.eventName = "order_history_snippet_rate_now_tapped"
        analyticsEventBuilder.tabId = orderItemCardData.tabId
        analyticsEventBuilder.orderStatus = orderItemCardData.orderStatusText
        analyticsEventBuilder.position = adapterPosition.toString()
        // Tracking happens before any checks, so the event is sent even when no click action
        // follows.
        Analytics.track(analyticsEventBuilder.build(), "")

        // Navigation happens only when a context is attached and the rating snippet has a button
        // with a click action.
        context?.let { context ->
            orderItemCardData.ratingNowSnippetData?.button?.clickAction?.let { actionItemData ->
                OrderingSdk.communicator?.handleClickAction(context, actionItemData)
            }
        }
    }

    override fun onOrderSnippetClick(
        adapterPosition: Int,
        orderItemCardData: OrderItemCardData,
        isRated: Boolean
    ) {

        // Analytics
        val analyticsEventBuilder: AnalyticsEventBuilder.Builder = AnalyticsEventBuilder.builder()
        analyticsEventBuilder.eventName = "order_history_snippet_tapped"
        analyticsEventBuilder.tabId = orderItemCardData.tabId
        analyticsEventBuilder.ratedFlag = isRated.toString()
        analyticsEventBuilder.orderStatus = orderItemCardData.orderStatusText
        analyticsEventBuilder.position = adapterPosition.toString()
        Analytics.track(analyticsEventBuilder.build(), "")

        // Analytics fire regardless, but opening the order screen and notifying the presenter both
        // need an attached activity.
        activity?.let {
            CrystalActivityV2.start(it, orderItemCardData.tabId, "order_history", null)
            presenter?.handleOrderClick(false, adapterPosition, orderItemCardData)
        }
    }

    override fun openOrderSummary(adapterPosition: Int, data: OrderItemCardData?) {
        val activity = activity
        // Needs both an activity and card data. Only tabId is passed on to the summary screen.
        if (activity != null && data != null) {
            val intent = Intent(activity, OrderSummaryActivity::class.java)
            val bundle = Bundle()
            bundle.putString("tabId", data.tabId)
            intent.putExtras(bundle)
            activity.startActivity(intent)
        }
    }

    override fun onOrderItemRemoved(tabId: String) {
        // Same removal as removeOrderItem, reached from the listener side.
        adapter?.removeOrder(tabId)
    }

    override fun showToast(message: String) {
        activity?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
    }

    override fun refresh() {
        // Re-fetches with the original arguments, which also restarts the loader and error flow.
        presenter?.fetchOrders(arguments)
    }

    override fun loadNextPage() {
        (scrollListener as? EndlessRecyclerViewScrollListener)?.resetState()
    }

    override fun openNetworkSettings() {
        activity?.let { SystemUtils.openNetworkSettings(it) }
    }

    override fun showLoader(isVisible: Boolean) {
        viewBinding?.orderHistoryStateLayout?.let {
            // Showing or hiding the loader always clears the error state.
            it.rootView.visibility = if (isVisible) View.VISIBLE else View.GONE
            it.setErrorVisible(false)
            it.setLoaderVisible(isVisible)
        }
    }

    companion object {
        /**
         * The arguments are built only from the filter's type, cancelled and refund flags.
         * KEY_DISABLE_PAGE_HEADER is not set here, so instances made this way request the header.
         */
        fun newInstance(config: OrderHistoryFilter): OrderHistoryFragment {
            return OrderHistoryFragment().apply {
                arguments = FragmentArgsUtils.createOrderHistoryArgs(config.type,
                    config.includeCancelled, config.includeRefunds)
            }
        }
    }
}
