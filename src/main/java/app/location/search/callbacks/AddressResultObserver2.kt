/*
 * Passes each non-null value, as an AddressResultModel, to the object held by the fragment's
 * userTriggeredItemPositions reference. It skips this when the fragment is detached or the
 * reference is empty.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.AddressResultModel

class AddressResultObserver2<T>(private val fragment: LocationSearchFragment) : Observer<T?> {

    override fun onChanged(t: T?) {
        if (!fragment.isAdded || t == null) return
        fragment.userTriggeredItemPositions?.get()?.onAddressResultReceived(t as AddressResultModel)
    }
}
