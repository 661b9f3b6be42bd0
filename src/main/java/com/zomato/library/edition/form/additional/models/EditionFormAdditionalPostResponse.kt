package com.zomato.library.edition.form.additional.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The reply to the additional-details form. */
class EditionFormAdditionalPostResponse(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("message") val message: String? = null
)
