/*
 * Routes a cart action listener's primary action to the phone change flow and its secondary action
 * to the phone number flow; both are skipped when the view model is null.
 */
package app.menucart.listeners

import com.library.zomato.ordering.menucart.views.CartFragment
import menucart.deliveryinstruction.CartActionListener

class CartFragmentCallbacks(
    private val cartFragment: CartFragment): CartActionListener {

    override fun onPrimaryAction() {
        cartFragment.cartViewModel?.openPhoneChange()
    }

    override fun onSecondaryAction() {
        cartFragment.cartViewModel?.openPhoneNumberFlow()
    }

}
