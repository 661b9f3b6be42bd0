/*
 * When run, it hands the captured location, with the flag true, to the location callback reached
 * through the fragment's fabList. It does nothing once the fragment is detached.
 */
package app.location.search.callbacks

import android.location.Location
import com.library.zomato.ordering.location.search.ui.LocationSearchFragment

class LocationUpdateRunnable2(
    private val location: Location,
    private val hostReference: LocationSearchFragment
) : Runnable {
    override fun run() {
        if (!hostReference.isAdded) return
        hostReference.fabList?.get()?.getLocationCallback()?.onLocationReceived(location, true)
    }
}
