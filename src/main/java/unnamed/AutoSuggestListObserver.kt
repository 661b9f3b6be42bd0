package unnamed

import androidx.lifecycle.Observer
import app.library.core.ordering.search.suggestAdapter
import app.library.core.ordering.search.suggestViewModel
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * One of the suggestion screen's two lists: type 0 the suggestions for the typed text, type 1 the
 * blank state; each shows only while it is the one the text calls for.
 */
class AutoSuggestListObserver(private val type: Int, private val fragment: AutoSuggestionV14Fragment) : Observer<List<UniversalRvData>> {
    override fun onChanged(value: List<UniversalRvData>) {
        if ((type == 0) != fragment.suggestViewModel.query.isNotEmpty()) return
        fragment.suggestAdapter?.setData(value)
    }
}
