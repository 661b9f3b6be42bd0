/*
 * Passes each sticky-pill value to the fragment's stickyPillView, reached through the Kotlin
 * Android synthetic accessor.
 */
package app.library.core.ordering.search

import androidx.lifecycle.Observer
import com.library.zomato.ordering.searchv14.AutoSuggestionV14Fragment
import com.library.zomato.ordering.searchv14.data.HorizontalPillRvData
import kotlinx.android.synthetic.main.fragment_auto_suggest_v14.stickyPillView

/** The filter pills over the suggestions. */
class PillsDataObserver(private val fragment: AutoSuggestionV14Fragment) : Observer<HorizontalPillRvData?> {
    override fun onChanged(value: HorizontalPillRvData?) {
        // The safe call skips the update when the view is not there, for example after the
        // fragment's view is destroyed.
        fragment.stickyPillView?.setData(value)
    }
}
