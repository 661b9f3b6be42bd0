package lib.order.core.ordering.location

import com.library.zomato.ordering.location.model.ZomatoLocation

/**
 * Holds the location that the app works for: the one the backend resolved or the user chose.
 */
class LocationStore private constructor() {

    var currentLocation: ZomatoLocation? = null
        private set

    /** Stores the location; isUserSelected tells a user's choice from one the backend resolved. */
    fun setLocation(location: ZomatoLocation, isUserSelected: Boolean = false) {
        currentLocation = location
    }

    companion object {
        @JvmStatic
        val store = LocationStore()
    }
}
