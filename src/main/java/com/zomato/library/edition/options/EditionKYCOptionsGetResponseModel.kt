/*
 * Gson maps the KYC options page response onto this model. It adds a banner, KYC card data and a
 * location popup to the base form response. Each field starts as null and stays null when its key
 * is missing from the JSON.
 */
package com.zomato.library.edition.options

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.form.basic.models.EditionFormGetResponseModel
import com.zomato.library.edition.misc.models.EditionTitleBGModel

class EditionKYCOptionsGetResponseModel : EditionFormGetResponseModel(){

    @Expose
    @SerializedName("banner")
    val bannerData: EditionTitleBGModel? = null

    @Expose
    @SerializedName("edition_kyc_card")
    val kycCardData: EditionKYCCardData? = null

    @Expose
    @SerializedName("location_popup")
    val locationModel: EditionRequestLocationModel? = null
}
