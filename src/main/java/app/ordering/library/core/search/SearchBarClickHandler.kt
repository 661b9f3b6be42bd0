package app.ordering.library.core.search

import com.zomato.ui.lib.molecules.VSearchBar

/** A page that opens its search when the home search bar over it is tapped. */
interface SearchBarClickHandler {
    fun onSearchBarClicked(headerTitle: String?, headerSubtitle: String?, searchBar: VSearchBar?, placeholder: String?)
}
