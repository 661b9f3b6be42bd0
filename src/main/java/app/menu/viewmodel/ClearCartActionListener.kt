/*
 * Handles what the user does with the clear-cart sheet for one menu view model. Clearing removes
 * the given items from its menu repository. Choosing the other mode, or dismissing the sheet,
 * switches the order type and tells the view model.
 */
package app.menu.viewmodel

import com.library.zomato.ordering.data.OrderItem
import com.library.zomato.ordering.menucart.models.OrderType
import com.library.zomato.ordering.menucart.viewmodels.MenuFragmentViewModelImpl
import com.library.zomato.ordering.views.ClearCartBottomSheet
import com.zomato.ui.lib.data.action.ActionItemData

class ClearCartActionListener(
    val items: java.util.ArrayList<*>, 
    val viewModel: MenuFragmentViewModelImpl, 
    val orderType: OrderType
) : ClearCartBottomSheet.ActionListener {

    override fun onButtonClicked(data: ActionItemData?) {
        // A null data or any other actionType leaves the cart and the order type as they are.
        when (data?.actionType) {
            "clear_items" -> {
                for (i in items as java.util.ArrayList<OrderItem>) {
                    viewModel.menuRepository.removeItemInCart(i)
                }
            }
            "deliver_takeaway_instead" -> {
                // Any type other than PICKUP, DELIVERY included, becomes PICKUP. The LiveData is
                // set before onOrderTypeChanged runs.
                val type = if (orderType == OrderType.PICKUP) OrderType.DELIVERY else OrderType.PICKUP
                viewModel.orderTypeData.value = type
                viewModel.onOrderTypeChanged(type)
            }
        }
    }

    override fun onDismiss() {
        val type = if (orderType == OrderType.PICKUP) OrderType.DELIVERY else OrderType.PICKUP
        viewModel.orderTypeData.value = type
        viewModel.onOrderTypeChanged(type)
    }
}
