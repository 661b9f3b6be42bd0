package com.zomato.library.edition.form.basic.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// The basic KYC form's request and reply bodies: the fields the code reads or sets.

/** A form page as the form screens load it. */
open class EditionFormGetResponseModel(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("message") val message: String? = null
)

class EditionFormPostRequestModel

class EditionFormPostResponseModel

class EditionFieldResponse

class EditionFormBasicPollingRequest

class EditionFormBasicPollerModel
