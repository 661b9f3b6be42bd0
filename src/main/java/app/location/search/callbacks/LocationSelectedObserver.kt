/*
 * Observes a selected location and passes it to um.updateLocation.
 */
package app.location.search.callbacks

import androidx.lifecycle.Observer
import lib.order.core.ordering.location.LocationStore
import com.library.zomato.ordering.location.model.ZomatoLocation
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import f.j.b.f.h.a.um

class LocationSelectedObserver(private val fragment: LocationSearchFragment) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Null data is ignored.
        val zomatoLocation = data as ZomatoLocation? ?: return
        // The fourth argument is the current query from userTriggeredItemPositions, or an empty
        // string when there is none.
        um.updateLocation(
            LocationStore.getInstance(),
            zomatoLocation,
            null,
            fragment.userTriggeredItemPositions?.get()?.getQuery() ?: "",
            false,
            8,
            null,
        )
    }
}
