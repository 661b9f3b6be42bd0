package lib.order.client.core.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import commons.livedata.Event

/** The address step's message (and whether it was saved): shown to the user. */
class SaveAddressObserver(private val fragment: MenuFragment) : Observer<Event<Pair<String, Boolean>>?> {
    override fun onChanged(value: Event<Pair<String, Boolean>>?) {
        value?.getContentIfNotHandled()?.let { fragment.showToast(it.first) }
    }
}
