package com.library.zomato.ordering.location.search.recyclerview.data

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation

/**
 * A row of the location search list: the place it stands for (a saved address carries its
 * userAddress), the tag that a tap reports (identifier) and whether the place can be chosen.
 */
class LocationItemData(
    var zomatoLocation: ZomatoLocation?,
    val userAddress: UserAddress? = null,
    val identifier: String? = zomatoLocation?.let { "${it.entityType}_${it.entityId}_${it.addressId}" },
    val delivers: Boolean = true
) : LocationSearchRvData(LOCATION_ITEM) {
    override fun equals(other: Any?) = other is LocationItemData && other.identifier == identifier && other.userAddress == userAddress
    override fun hashCode() = identifier.hashCode()
}
