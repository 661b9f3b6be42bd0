/*
 * Applies a new list of saved addresses to the fragment's adapter with a DiffUtil diff, then posts
 * a scroll to the top.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import location.search.adapter.LocationDiffCallback
import lib.ui.data.rv.SavedAddress
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class SearchResultsObserver(val fragment: LocationSearchFragment) :
    Observer<Any?> {
    override fun onChanged(newList: Any?) {
        val list = newList as List<SavedAddress>
        val oldList = fragment.adapter?.currentItems ?: ArrayList()
        // The list is copied so that later changes to the emitted list cannot alter what the
        // adapter holds.
        val items = ArrayList(list)
        // The diff runs from the adapter's current items, or from an empty list when there is no
        // adapter, to the copy. Move detection is on.
        val result =
            DiffUtil.calculateDiff(LocationDiffCallback(oldList, items), true)
        // Items are replaced before the updates are dispatched, so adapter callbacks bind against
        // the new list. With no adapter, the computed diff is dropped.
        fragment.adapter?.let { adapter ->
            adapter.updateItems(items)
            result.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
        }
        // The scroll is posted so that it runs on a later main-thread turn, after this update
        // pass.
        LocationSearchFragment.getBinding(fragment).recyclerView.post(ScrollToTopRunnable(this))
    }
}
