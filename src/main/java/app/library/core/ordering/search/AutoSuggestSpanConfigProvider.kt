/*
 * Lets the grid layout manager look up the suggestion at a position for its span config, read from
 * the fragment's current adapter.
 */
package app.library.core.ordering.search

import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.zomato.ui.lib.organisms.snippets.helper.SpanLayoutConfigGridLayoutManager

/** The suggestion list's items, for their span configs. */
class AutoSuggestSpanConfigProvider(private val fragment: AutoSuggestionV14Fragment) : SpanLayoutConfigGridLayoutManager.SpanLayoutConfigProvider {
    /**
     * Null when the fragment has no view or adapter.
     */
    override fun getItemAtPosition(position: Int): Any? = fragment.suggestAdapter?.getItem(position)
}
