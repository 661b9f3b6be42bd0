/*
 * Extension properties that let the fragment's listeners and observers reach its view model and
 * list adapter. ViewModelProvider(this) returns the view model already stored for the fragment and
 * creates one only on first use.
 */
package app.library.core.ordering.search

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.library.zomato.ordering.searchv14.viewmodels.AutoSuggestViewModel
import com.zomato.ui.lib.utils.rv.adapter.UniversalAdapter

/** The suggestions screen's view model (the one its fragment made) and its list's adapter. */
internal val AutoSuggestionV14Fragment.suggestViewModel: AutoSuggestViewModel
    get() = ViewModelProvider(this)[AutoSuggestViewModel::class.java]

/**
 * Null before the view exists, or when the list's adapter is not a UniversalAdapter.
 */
internal val AutoSuggestionV14Fragment.suggestAdapter: UniversalAdapter?
    get() = view?.findViewById<RecyclerView>(R.id.search_recyclerview)?.adapter as? UniversalAdapter
