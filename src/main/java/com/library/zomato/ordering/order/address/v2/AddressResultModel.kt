package com.library.zomato.ordering.order.address.v2

import com.library.zomato.ordering.data.UserAddress
import com.library.zomato.ordering.location.model.ZomatoLocation
import location.utils.mapper.AddressMapper
import java.io.Serializable

/** The result of an address edit: the new address (and the place it stands for), and what it replaced (its kind and id). */
class AddressResultModel(
    val userAddress: UserAddress? = null,
    val oldState: SavedLocationType? = null,
    val oldId: String? = null,
    val zomatoLocation: ZomatoLocation? = userAddress?.let { AddressMapper.map(it) }
) : Serializable {
    /** As the address pages build it: what was replaced (its kind and numeric id), then the new address. */
    constructor(
        oldState: SavedLocationType?,
        oldId: Int?,
        userAddress: UserAddress?,
        zomatoLocation: ZomatoLocation? = userAddress?.let { AddressMapper.map(it) }
    ) : this(userAddress, oldState, oldId?.toString(), zomatoLocation)
}
