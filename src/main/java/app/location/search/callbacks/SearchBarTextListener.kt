/*
 * Feeds search bar text into the location query.
 */
package app.location.search.callbacks

import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.zomato.ui.lib.molecules.VSearchBar

class SearchBarTextListener(private val fragment: LocationSearchFragment) : VSearchBar.SearchListener {
    override fun onSearchBarClosed() {}

    /**
     * A cleared bar sets the query to an empty string, not to the cleared text.
     */
    override fun onTextCleared(clearedText: String) {
        fragment.userTriggeredItemPositions?.get()?.let { contract ->
            contract.setLocationQuery("")
        }
    }

    override fun onSearchBarFocused() {}

    /**
     * Every text change is forwarded. Close and focus events are ignored.
     */
    override fun onTextChanged(text: String) {
        fragment.userTriggeredItemPositions?.get()?.let { contract ->
            contract.setLocationQuery(text)
        }
    }
}
