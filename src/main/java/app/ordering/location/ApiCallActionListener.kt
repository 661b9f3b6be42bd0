package app.ordering.location

import com.library.zomato.ordering.location.model.ZomatoLocation

/** Hears how a change of the app's location ended: the location now set, or the change given up. */
interface ApiCallActionListener {
    fun onLocationChanged(zomatoLocation: ZomatoLocation)
    fun onApiCallCancelled()
}
