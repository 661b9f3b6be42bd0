package com.library.zomato.ordering.order.address.v2

import com.library.zomato.ordering.data.UserAddress
import java.io.Serializable

/** The result of an address edit: the new address, and what it replaced (its kind and id). */
class AddressResultModel(
    val userAddress: UserAddress? = null,
    val oldState: SavedLocationType? = null,
    val oldId: String? = null
) : Serializable
