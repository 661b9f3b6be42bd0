/*
 * Calls refreshCart with CartFragment.getResId and true on every emission, whatever the event
 * carries.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import commons.livedata.Event
import com.library.zomato.ordering.menucart.views.CartFragment

class CartRefreshObserver<T>(private val fragment: CartFragment) : Observer<T> {
    override fun onChanged(it: T) {
        it as Event<*>?
        fragment.refreshCart(CartFragment.getResId(fragment), true)
    }
}
