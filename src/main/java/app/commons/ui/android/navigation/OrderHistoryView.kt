package app.commons.ui.android.navigation

import android.os.Bundle
import app.ui.dialog.ZCustomDialog
import com.library.zomato.ordering.order.history.recyclerview.data.OrderItemCardData

/** The order history page, as its presenter drives it. */
interface OrderHistoryView {
    /** The presenter's rows are ready: all of them (isLoadAll) or the next page's. */
    fun loadOrders(isLoadAll: Boolean)
    fun removeOrderItem(tabId: String)
    fun showError(isVisible: Boolean)
    fun showLoader(isVisible: Boolean)
    fun showToast(message: String)
    fun openMenu(bundle: Bundle)
    fun showDialog(message: String, positiveButtonText: String, negativeButtonText: String,
                   dialogClickListener: ZCustomDialog.CustomDialogActionListener)
    fun openOrderSummary(adapterPosition: Int, data: OrderItemCardData?)
    /** A page failed: scrolling may ask for it again. */
    fun loadNextPage()
    fun openNetworkSettings()
}
