/*
 * Passes each non-null cart next-action emission to the fragment's cart action listener as a
 * content click. Null emissions are ignored.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.rv.data.cart.CartNextActionData
import com.library.zomato.ordering.menucart.views.CartFragment

class CartNextActionObserver<T>(private val fragment: CartFragment) : Observer<T> {
    override fun onChanged(nextAction: T) {
        (nextAction as CartNextActionData?)?.let { CartFragment.getCartActionListener(fragment).onContentClicked(it) }
    }
}
