package com.library.zomato.ordering.search

import android.view.View

/** What a results list (the home list's pages) does for the search pieces inside it. */
interface SearchResultsCallback {
    /** Opens the search suggestions screen, its search bar transition named by the pills' views. */
    fun openAutoSuggestion(pillsTemplate: String?, pillsSource: String?, imageView: View?, location: String?)

    /** Rebinds the story rail after the stories' details came. */
    fun refreshStorySnippets()

    /** Scrolls the list back to its top; false when it is there already. */
    fun goToTopLevel(): Boolean
}
