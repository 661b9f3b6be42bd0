package com.library.zomato.ordering.location.search

import com.library.zomato.ordering.location.model.ZomatoLocation
import java.io.Serializable

/** How the location search screen opens: its source, which shortcuts it shows, the location to start from. */
class LocationSearchActivityStarterConfig(
    val isOrderFlow: Boolean = false,
    val source: LocationSearchSource,
    val showCurrentLocation: Boolean = true,
    val showSavedAddresses: Boolean = true,
    val zomatoLocation: ZomatoLocation? = null
) : Serializable
