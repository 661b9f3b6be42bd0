/*
 * Routes popup actions to the cart fragment's view model, picking exactly one handler per call.
 */
package app.menucart.listeners

import app.menucart.cart.PopupActionListener
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.views.CartFragment
import com.zomato.ui.lib.data.action.ActionItemData

class CartPopupActionListener(private val fragment: CartFragment) : PopupActionListener {
    override fun onPopupAction(popup: PopupObject?, data: ActionItemData?, state: String) {
        // Action data takes priority over the popup, and the state string is used only when both
        // are null.
        if (data != null) {
            fragment.cartViewModel?.handleAction(data)
        } else if (popup != null) {
            fragment.cartViewModel?.showPopup2(popup)
        } else {
            fragment.cartViewModel?.handleStateClick(state)
        }
    }

}
