package app.menu.viewmodel

import app.ordering.lib.core.menucart.state.SavedCartData
import com.library.zomato.ordering.menucart.rv.data.MenuItemData
import com.library.zomato.ordering.utils.ZUtilKT
import com.library.zomato.ordering.views.ClearCartBottomSheet
import com.zomato.ui.lib.data.action.ActionItemData

/**
 * The clear-cart sheet over a dish added while another restaurant's cart is saved: "clear_cart"
 * drops the saved cart and adds the dish (at its position); "proceed_with_these_items" keeps the
 * saved cart and adds nothing.
 */
class ClearCartCallback(
    val viewModel: MenuViewModel,
    val savedCart: SavedCartData,
    val item: MenuItemData,
    val position: Int
) : ClearCartBottomSheet.ActionListener {
    override fun onButtonClicked(data: ActionItemData?) {
        if (data?.actionType == "clear_cart") {
            ZUtilKT.clearSavedCart()
            viewModel.addItem(item, position)
        }
    }

    override fun onDismiss() {
    }
}
