package com.library.zomato.ordering.order.address.v2.models

import androidx.lifecycle.LiveData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** A tag row of the address form: the tag, the form's selected tag, and whether tags can be chosen. */
open class AddressTagWithSelection(
    val addressTag: AddressTag,
    val selectedAddressTag: LiveData<AddressTag>,
    val enabled: LiveData<Boolean>
) : UniversalRvData
