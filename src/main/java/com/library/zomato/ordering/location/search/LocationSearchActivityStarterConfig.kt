package com.library.zomato.ordering.location.search

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import java.io.Serializable
import java.util.UUID

/** How the location search screen opens: its source, which shortcuts it shows, the location to start from. */
class LocationSearchActivityStarterConfig(
    val isOrderFlow: Boolean = false,
    val source: LocationSearchSource,
    val showCurrentLocation: Boolean = true,
    val showSavedAddresses: Boolean = true,
    val zomatoLocation: ZomatoLocation? = null,
    val searchType: SearchType = SearchType.DEFAULT,
    val resultType: ResultType = ResultType.HOME,
    val searchTitle: String? = null,
    val searchHint: String? = null,
    val filterByCityId: Int? = null,
    val isAddressFlow: Boolean = false,
    val resId: Int? = null,
    val serviceType: String? = null,
    val fetchData: Boolean = true,
    val changeLocationAppWide: Boolean = !isOrderFlow,
    val mapConfig: MapConfig? = null,
    /** The caller wants the saved address back (extra_user_address) rather than a place. */
    val needAddressModel: Boolean = false
) : Serializable {
    val showUserAddresses: Boolean get() = showSavedAddresses
    val showDetectCurrentLocation: Boolean get() = showCurrentLocation
    val showAddAddress: Boolean get() = isAddressFlow

    /** Ties the search's tracking events together. */
    val sessionId: String = UUID.randomUUID().toString()

    /** The place (or saved address) that the map starts from. */
    class MapConfig(var zomatoLocation: ZomatoLocation? = null, var userAddress: UserAddress? = null) : Serializable
}
