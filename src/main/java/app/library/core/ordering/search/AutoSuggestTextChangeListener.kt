package app.library.core.ordering.search

import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.zomato.ui.lib.molecules.VSearchBar

/** The search box's text goes to the view model (suggestions, or the blank state when cleared); its back icon closes the screen. */
class AutoSuggestTextChangeListener(private val fragment: AutoSuggestionV14Fragment) : VSearchBar.SearchListener {
    override fun onTextChanged(text: String) = fragment.suggestViewModel.onQueryChanged(text)
    override fun onTextCleared(clearedText: String) = fragment.suggestViewModel.onQueryChanged("")
    override fun onSearchBarClosed() {
        fragment.onBackPressed()
    }
    override fun onSearchBarFocused() {}
}
