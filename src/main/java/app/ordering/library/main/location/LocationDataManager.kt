package app.ordering.library.main.location

import android.location.Location
import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore

/** What the home screen reads of the current location, and the fetcher that detects it. */
object LocationDataManager {

    @JvmStatic
    fun getCurrentLocation(): ZomatoLocation? = LocationStore.store.currentLocation

    @JvmStatic
    fun getLocationFetcher(): LocationStore = LocationStore.store

    @JvmStatic
    fun getPlaceId(): String? = getCurrentLocation()?.place?.placeId

    @JvmStatic
    fun getPlaceType(): String? = getCurrentLocation()?.place?.placeType

    /** The fix's accuracy in metres, when it has one. */
    @JvmStatic
    fun getLocationAccuracy(location: Location): String? = if (location.hasAccuracy()) location.accuracy.toString() else null

    /** The current location's title, or its entity name when short is asked for or no title is known. */
    @JvmStatic
    fun getLocationTitle(short: Boolean): String? =
            getCurrentLocation()?.let { if (short || it.displayTitle == null) it.entityName else it.displayTitle }
}
