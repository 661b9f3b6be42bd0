/*
 * Posts a device location to um.onLocationSelected through the userTriggeredItemPositions target.
 */
package app.location.search.callbacks

import android.location.Location
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment
import f.j.b.f.h.a.um

class LocationUpdateRunnable(
    private val fragment: LocationSearchFragment,
    private val location: Location,
) : Runnable {
    override fun run() {
        // Nothing runs if get() yields no target at the time the runnable executes.
        fragment.userTriggeredItemPositions?.get()?.let {
            um.onLocationSelected(it, location, false, 2, null)
        }
    }
}
