package com.library.zomato.ordering.order.address.v2.models

import com.google.gson.annotations.SerializedName
import com.zomato.ui.lib.utils.rv.data.UniversalRvData

/**
 * One text field of the address form. A field with options accepts only those; its error message
 * shows when the text is not one of them.
 */
class AddressField(
    @SerializedName("identifier") val identifier: String,
    @SerializedName("text") var text: String,
    @SerializedName("options") val options: List<String>?,
    @SerializedName("hint") val hint: String?,
    @SerializedName("hint_enabled") val hintEnabled: Boolean,
    @SerializedName("is_mandatory") val mandatory: Boolean,
    @SerializedName("text_hint") val textHint: String? = null,
    @SerializedName("error_message") val errorMessage: String? = null
) : UniversalRvData
