package com.zomato.library.edition.form.additional.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The reply to the additional-details form. */
class EditionFormAdditionalPostResponse(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("message") val message: String? = null,
    @Expose @SerializedName("next_action") val nextAction: com.zomato.library.edition.misc.models.EditionActionItemData? = null,
    /** A number that the answer asks to verify (its country and the line shown under it). */
    @Expose @SerializedName("country_id") val countryID: Int? = null,
    @Expose @SerializedName("phone_number") val phoneNumber: String? = null,
    @Expose @SerializedName("subtitle") val subTitle: String? = null
)
