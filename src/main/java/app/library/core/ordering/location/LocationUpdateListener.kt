package app.library.core.ordering.location

import app.ordering.location.ApiCallActionListener
import com.library.zomato.ordering.location.model.ZomatoLocation

/** Told of each location that the app stores (a given-up change tells it nothing). */
interface LocationUpdateListener : ApiCallActionListener {
    fun onLocationUpdated(zomatoLocation: ZomatoLocation)

    override fun onLocationChanged(zomatoLocation: ZomatoLocation) = onLocationUpdated(zomatoLocation)

    override fun onApiCallCancelled() {}
}
