package com.library.zomato.ordering.order.address.v2.models

import androidx.lifecycle.LiveData

/** A default tag's row: the tag with the text field that names it. */
class AddressTagWithText(
    addressTag: AddressTag,
    selectedAddressTag: LiveData<AddressTag>,
    enabled: LiveData<Boolean>,
    val addressField: AddressField
) : AddressTagWithSelection(addressTag, selectedAddressTag, enabled)
