/*
 * Passes each floating-pill value to the pill view found in the fragment's view.
 */
package app.library.core.ordering.search

import androidx.lifecycle.Observer
import com.library.zomato.ordering.R
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.zomato.ui.lib.organisms.snippets.floatingwidget.FloatingPillView

/** The floating pill's data (none hides it). */
class FloatingPillDataObserver(private val fragment: AutoSuggestionV14Fragment) : Observer<FloatingPillView.Data?> {
    override fun onChanged(value: FloatingPillView.Data?) {
        // Skipped when the fragment's view is gone or has no floating_pill; a null value is still
        // passed to setData.
        fragment.view?.findViewById<FloatingPillView>(R.id.floating_pill)?.setData(value)
    }
}
