package app.ordering.location

import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore

/** The location that the app works for, as the ordering screens ask for it. */
object LocationPromptManager {
    @JvmStatic
    fun getCurrentLocation(): ZomatoLocation? = LocationStore.store.currentLocation

    /** The location that a new order starts with: the app's current one. */
    @JvmStatic
    fun getDefaultLocation(): ZomatoLocation? = getCurrentLocation()

    /** The map place that the current location was resolved from. */
    val currentPlace: ZomatoLocation.Place?
        get() = getCurrentLocation()?.place

    @JvmStatic
    fun getInstance(): LocationPromptManager = this

    @JvmStatic
    fun getLocationStore(): LocationStore = LocationStore.store

    /** Makes [location] the app's location (from [source]) and tells [listener] it is set. */
    fun updateLocation(location: ZomatoLocation, listener: ApiCallActionListener?, source: String, isUserSelected: Boolean) {
        LocationStore.store.updateLocation(location, null, source, isUserSelected)
        listener?.onLocationChanged(location)
    }

    /** The point of the location the app works for (0 without one). */
    fun getLatitude(): Double = getCurrentLocation()?.latitude ?: 0.0

    fun getLongitude(): Double = getCurrentLocation()?.longitude ?: 0.0

    /** The city and place of the location the app works for (none without one). */
    fun getCity(): ZomatoLocation.City? = getCurrentLocation()?.city

    fun getPlace(): ZomatoLocation.Place? = getCurrentLocation()?.place
}
