/*
 * Handles the keyboard's done action on the search box. Blank text is swallowed without a search.
 * Otherwise the keyboard hides, the view model records the query, and the search screen opens with
 * the trimmed text.
 */
package app.library.core.ordering.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.library.zomato.ordering.searchv14.SearchV14Activity
import lib.commons.helpers.KeyboardUtils

/** The keyboard's done key searches the typed text: kept as a recent search, its results open. */
class AutoSuggestEditorActionListener(private val fragment: AutoSuggestionV14Fragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Other actions return false so the text view's default handling runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) return false
        val text = v?.text?.toString().orEmpty()
        if (text.isBlank()) return true
        fragment.activity?.let { KeyboardUtils.hideKeyboard(it) }
        fragment.suggestViewModel.onSearchSubmitted(text)
        fragment.activity?.let { SearchV14Activity.start(it, SearchV14Activity.InitModel(text.trim())) }
        return true
    }
}
