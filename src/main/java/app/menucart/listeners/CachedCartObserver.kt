package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import commons.livedata.Event

/** A saved cart of this restaurant was restored: the cart page opens over the menu. */
class CachedCartObserver(private val fragment: MenuFragment) : Observer<Event<Void>> {
    override fun onChanged(value: Event<Void>) {
        if (!value.hasBeenHandled) {
            value.getContentIfNotHandled()
            fragment.communicator.openCart()
        }
    }
}
