package app.ordering.library.main.location

import com.library.zomato.ordering.location.model.ZomatoLocation
import lib.order.core.ordering.location.LocationStore

object ZomatoLocationManager {
    /** The location that the app last worked for. */
    @JvmStatic
    val lastZomatoLocation: ZomatoLocation?
        get() = LocationStore.store.currentLocation
}
