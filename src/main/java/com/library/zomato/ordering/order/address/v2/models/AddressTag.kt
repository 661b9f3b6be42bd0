package com.library.zomato.ordering.order.address.v2.models

import com.google.gson.annotations.SerializedName

/**
 * A name an address is saved under ("Home", "Work"...). A default tag is one the user names
 * through the form's "save as" text field.
 */
class AddressTag(
    @SerializedName("title") val title: String? = null,
    @SerializedName("is_default") val default: Boolean = false
)
