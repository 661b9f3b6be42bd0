/*
 * Routes popup state changes to the cart view model. With no popup object only the state string is
 * applied; otherwise the popup is shown and the state is ignored.
 */
package app.menucart.listeners

import app.menucart.views.cart.popup.PopupStateListener
import com.library.zomato.ordering.data.PopupObject
import com.library.zomato.ordering.menucart.views.CartFragment

class CartPopupListener(val fragment: CartFragment) : PopupStateListener {
    override fun onPopupStateChanged(
            popupObject: PopupObject?,
            state: String
    ) {
        if (popupObject == null) {
            fragment.viewModel?.onAppliedState(state)
        } else {
            fragment.viewModel?.showPopup2(popupObject)
        }
    }
}
