/*
 * Opens the order schedule selector through the cart fragment's action listener for each emitted
 * request.
 */
package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.CartFragment
import com.library.zomato.ordering.orderscheduling.OrderScheduleSelectorFragment

class CartScheduleObserver<T>(private val fragment: CartFragment) : Observer<T> {
    override fun onChanged(it: T) {
        // The emission must be a Pair of an init model and a nullable listener. Erased generics
        // leave this cast unchecked at runtime.
        val pair = it as Pair<OrderScheduleSelectorFragment.InitModel, OrderScheduleSelectorFragment.ScheduleSelectionListener?>
        CartFragment.getCartActionListener(fragment).openOrderScheduleSelector(pair.first, pair.second)
    }
}
