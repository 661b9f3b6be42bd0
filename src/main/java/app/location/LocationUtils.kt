package app.location

import lib.order.core.ordering.location.LocationStore

/** The app's current location as the backend's requests carry it. */
object LocationUtils {
    /** Entity, place and coordinates of the stored location; the values are null when none is stored. */
    @JvmStatic
    fun getLocation(): Map<String, Any?> = LocationStore.store.currentLocation.let {
        mapOf(
            "entity_id" to it?.entityId,
            "entity_type" to it?.entityType,
            "place_id" to it?.place?.placeId,
            "place_type" to it?.place?.placeType,
            "latitude" to it?.latitude,
            "longitude" to it?.longitude,
        )
    }
}
