package app.ordering.library.core.location

import lib.order.core.ordering.location.LocationStore

/** The user's current location as trackers name it. */
object UserLocationHelper {
    @JvmStatic
    fun getCurrentLocationInfo(): String =
        LocationStore.getSelectedLocation()?.let { "${it.entityType}:${it.entityId}" } ?: ""
}
