package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The reply to a posted edition form; the replies of the card steps extend it. */
open class EditionGenericFormPostResponse(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("message") val message: String? = null,
    @Expose @SerializedName("next_action") val nextAction: EditionActionItemData? = null
)
