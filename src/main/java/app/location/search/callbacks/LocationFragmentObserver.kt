/*
 * On a non-null confirm-location init model, passes it to fabList, reads the stored location and
 * reports it to userTriggeredItemPositions; onLocationUpdated fires immediately, while
 * onLocationSelected is posted 200 ms later.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import lib.order.core.ordering.location.LocationStore
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import com.library.zomato.ordering.order.address.v2.views.ConfirmLocationFragment
import com.zomato.ui.android.utils.ViewUtils

class LocationFragmentObserver<T>(val fragment: LocationSearchFragment) :
    Observer<ConfirmLocationFragment.InitModel?> {
    override fun onChanged(initModel: ConfirmLocationFragment.InitModel?) {
        initModel?.let { locationInitModel ->

            fragment.fabList?.get()?.onConfirmLocationInit(locationInitModel)
            val location = LocationStore.getInstance().locationHolder.location
            // isExternal falls back to false when fabList, its get() result or the listener is
            // missing.
            val isExternal = fragment.fabList?.get()?.provideActionListener()?.isExternalSearch() ?: false

            location?.let {
                // Only a non-external search keeps the location, so onLocationSelected always
                // receives isExternal as false.
                val updateLocation = if (!isExternal) {
                    it
                } else {
                    null
                }
                updateLocation?.let { loc ->
                    ViewUtils.getRoot(fragment.binding).postDelayed({
                        fragment.userTriggeredItemPositions?.get()?.onLocationSelected(loc, isExternal)
                    }, 200)
                }
            }

            // Runs before the delayed onLocationSelected; for example, an external search with a
            // stored location calls onLocationUpdated(true, true, location) and never calls
            // onLocationSelected.
            fragment.userTriggeredItemPositions?.get()
                ?.onLocationUpdated(isExternal, location != null, location)
        }
    }
}
