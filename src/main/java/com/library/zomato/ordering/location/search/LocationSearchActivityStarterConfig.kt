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
    /** The cart's forms: its restaurant's search (the address chosen for the order) ... */
    constructor(resId: Int, source: LocationSearchSource) : this(isOrderFlow = true, source = source, resId = resId)

    /** ... the search from an address (a predicted one asks for the address back) ... */
    constructor(userAddress: UserAddress, resId: Int, source: LocationSearchSource, isPredictedAddressFlow: Boolean?) : this(
        isOrderFlow = true, source = source, resId = resId,
        mapConfig = MapConfig(location.utils.mapper.AddressMapper.map(userAddress), userAddress), needAddressModel = isPredictedAddressFlow == true
    )

    /** ... and the cart's full form: the search's kind, what it shows, its texts and result, with the entity name to keep. */
    constructor(
        searchType: SearchType, isOrderFlow: Boolean, isAddressFlow: Boolean, showCurrentLocation: Boolean, showSavedAddresses: Boolean,
        zomatoLocation: ZomatoLocation?, resId: Int, searchHint: String?, serviceType: String?, source: LocationSearchSource, searchTitle: String?,
        changeLocationAppWide: Boolean, showPlaces: Boolean, isGiftingFlow: Boolean, fetchData: Boolean, resultType: ResultType,
        needAddressModel: Boolean, filterByCityId: Int?, mapConfig: MapConfig?, entityName: String? = null
    ) : this(isOrderFlow, source, showCurrentLocation, showSavedAddresses, zomatoLocation, searchType, resultType, searchTitle, searchHint,
        filterByCityId, isAddressFlow, resId, serviceType?.takeIf { it.isNotEmpty() }, fetchData, changeLocationAppWide, mapConfig, needAddressModel) {
        forceEntityName = entityName
    }

    /** The entity name the search keeps for a location without an address (the cart's own location). */
    var forceEntityName: String? = null

    /** The flow the search serves (a cart of its own, such as "nutrition"), and whether it closes once a result is picked. */
    var flowType: String? = null
    var finishOnResult: Boolean = false

    val showUserAddresses: Boolean get() = showSavedAddresses
    val showDetectCurrentLocation: Boolean get() = showCurrentLocation
    val showAddAddress: Boolean get() = isAddressFlow

    /** Ties the search's tracking events together. */
    val sessionId: String = UUID.randomUUID().toString()

    /** The place (or saved address) that the map starts from. */
    class MapConfig(var zomatoLocation: ZomatoLocation? = null, var userAddress: UserAddress? = null) : Serializable
}
