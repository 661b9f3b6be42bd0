/*
 * Forwards each state change to the cart view model's handleStateClick, and a null view model
 * skips it.
 */
package app.menucart.listeners

import app.menucart.cart.StateChangeListener
import com.library.zomato.ordering.menucart.views.CartFragment

class CartStateListener(private val fragment: CartFragment) : StateChangeListener {
    override fun onStateChanged(state: String) {
        fragment.cartViewModel?.handleStateClick(state)
    }
}
