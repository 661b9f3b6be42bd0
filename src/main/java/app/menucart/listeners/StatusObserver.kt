package app.menucart.listeners

import android.view.View
import androidx.lifecycle.Observer
import com.library.zomato.ordering.menucart.views.MenuFragment
import com.library.zomato.ordering.searchv14.data.SearchData

/** The menu's search bar: shown when the menu has one; its tap opens the menu's search page. */
class StatusObserver(private val fragment: MenuFragment) : Observer<Pair<SearchData.SearchItem, Boolean>> {
    override fun onChanged(value: Pair<SearchData.SearchItem, Boolean>) {
        val searchBar = fragment.binding.searchBar
        searchBar.visibility = if (value.second) View.VISIBLE else View.GONE
        searchBar.setDisabledWithClickListener { fragment.communicator.openMenuSearch() }
    }
}
