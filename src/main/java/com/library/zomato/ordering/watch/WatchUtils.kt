package com.library.zomato.ordering.watch

import lib.order.core.ordering.location.LocationStore

/** Helpers of the watch tab. */
object WatchUtils {
    /** The stored location as the watch feed's query: entity and coordinates; empty when none is stored. */
    @JvmStatic
    fun getLocationQueryMap(): Map<String, String> = LocationStore.store.currentLocation?.let {
        mapOf("entity_id" to it.entityId.toString(), "entity_type" to it.entityType.orEmpty(),
            "lat" to it.latitude.toString(), "lon" to it.longitude.toString())
    } ?: emptyMap()
}
