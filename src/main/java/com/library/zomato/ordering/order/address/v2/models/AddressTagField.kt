package com.library.zomato.ordering.order.address.v2.models

import androidx.lifecycle.LiveData
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/** The form's "save as" row: the tags to choose from, the chosen one and the text of a default tag. */
class AddressTagField(
    val list: List<AddressTag>,
    val selectedAddressTag: LiveData<AddressTag>,
    val tagsEnabled: LiveData<Boolean>,
    var tagText: String = ""
) : UniversalRvData
