package lib.order.core.ordering.location

import android.location.Location

/** Hears the outcome of LocationStore.requestLocation. */
interface LocationCallback {
    fun onLocationFound(location: Location)
    fun onLocationError(error: String?)
}
