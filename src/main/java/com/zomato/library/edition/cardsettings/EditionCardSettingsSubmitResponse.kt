package com.zomato.library.edition.cardsettings

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zomato.library.edition.misc.models.EditionGenericFormPostResponse
import com.zomato.ui.lib.data.text.TextData
import java.io.Serializable

/** The answer to a card setting's change: the OTP step that confirms it. */
open class EditionCardSettingsSubmitResponse(
    @Expose @SerializedName("verification") val verificationModel: EditionCardSettingsVerificationModel? = null
) : EditionGenericFormPostResponse()

/** An OTP sent for a card setting: the reference the code is checked against, the request, the number's country and the page's texts. */
class EditionCardSettingsVerificationModel(
    @Expose @SerializedName("otp_reference_number") val otpReferenceNumber: String? = null,
    @Expose @SerializedName("request_id") val requestID: Int? = null,
    @Expose @SerializedName("country_id") val countryID: String? = null,
    @Expose @SerializedName("country_isd_code") val countryISDCode: String? = null,
    @Expose @SerializedName("title") val titleData: TextData? = null,
    @Expose @SerializedName("page_title") val pageTitle: TextData? = null
) : Serializable
