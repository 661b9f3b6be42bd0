/*
 * Redraws the adapter row of a saved address when observed data changes. Null items, a detached
 * fragment or a missing adapter are ignored.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import lib.ui.data.rv.SavedAddress
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class AddressItemChangeObserver<T>(private val fragment: LocationSearchFragment) : Observer<T?> {

    override fun onChanged(item: T?) {
        if (item == null) return
        if (!fragment.isAdded) return

        fragment.adapter?.let {
            val address = item as SavedAddress
            // The row is the address's position in userTriggeredItemPositions; an address not in
            // it gives -1, and nothing is redrawn.
            val index = it.userTriggeredItemPositions.indexOf(address)
            if (index >= 0 && index < it.itemCount) {
                it.notifyItemChanged(index)
            }
        }
    }
}
