package com.zomato.library.edition.options

/** The chosen KYC option, posted with the location when the option needs it. */
class EditionOptionPostRequestModel(
    @com.google.gson.annotations.SerializedName("option_id") val optionId: String? = null,
    @com.google.gson.annotations.SerializedName("latitude") val latitude: String? = null,
    @com.google.gson.annotations.SerializedName("longitude") val longitude: String? = null
)

/** The KYC options of the page as the reply carries them. */
class EditionKYCCardData(
    @com.google.gson.annotations.SerializedName("items") val items: List<EditionKYCCardModel>? = null
)
