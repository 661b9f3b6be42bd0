package app.menucart.listeners

import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import commons.livedata.Event

/** A search asked of the menu: the host opens the menu's search page. */
class SearchObserver(private val fragment: MenuFragment) : Observer<Event<String>> {
    override fun onChanged(value: Event<String>) {
        value.getContentIfNotHandled()?.let { fragment.communicator.openMenuSearch() }
    }
}
