/*
 * Forwards a load state for one list position to the fragment's userTriggeredItemPositions target.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.zomato.commons.network.LoadState

class LoadStateObserver(private val fragment: LocationSearchFragment) : Observer<Any?> {
    override fun onChanged(loadStatePairData: Any?) {
        // The data is expected to be a position paired with a load state. Null data stops here.
        val loadStatePair = loadStatePairData as Pair<Int, LoadState?>? ?: return
        // A pair whose state is null is ignored.
        val loadState = loadStatePair.second ?: return
        // Updates are dropped once the fragment has left its activity.
        if (!fragment.isAdded) return

        // If get() yields nothing, the update is silently skipped.
        fragment.userTriggeredItemPositions
            ?.get()
            ?.updateLoadState(
                loadState,
                loadStatePair.first,
            )
    }
}
