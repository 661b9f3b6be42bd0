package com.zomato.library.edition.form.basic.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

// The basic KYC form's request and reply bodies: the fields the code reads or sets.

/** A form page as the form screens load it. */
open class EditionFormGetResponseModel(
    @Expose @SerializedName("status") val status: String? = null,
    @Expose @SerializedName("message") val message: String? = null,
    @Expose @SerializedName("header_text") val headerText: com.zomato.ui.lib.data.text.TextData? = null,
    @Expose @SerializedName("footer_text") val footerText: com.zomato.ui.lib.data.text.TextData? = null,
    @Expose @SerializedName("submit_button") val submitButton: com.zomato.ui.lib.data.button.ButtonData? = null,
    @Expose @SerializedName("form") val formTemplate: EditionFormTemplate? = null,
    /** The phone number's OTP step that the form asks for before it is filled. */
    @Expose @SerializedName("phone_verification") val phoneVerificationModel: EditionPhoneVerificationModel? = null
)

/** A form's fields, and the fields that an option shows when chosen (by id). */
class EditionFormTemplate(
    @Expose @SerializedName("fields") val formFieldList: List<com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer.TypeData>? = null,
    @Expose @SerializedName("children") val mapChildrenSnippets: HashMap<String, com.zomato.library.edition.misc.helpers.EditionGenericListDeserializer.TypeData>? = null
)

/** The body of a form page's fetch. */
class EditionFormGetRequestModel : com.zomato.library.edition.form.base.models.FormGetRequestModel()

/** A filled form: its fields' values by field id. */
class EditionFormPostRequestModel(@Expose @SerializedName("form_data") val formData: HashMap<String, Any?>? = null)

class EditionFormPostResponseModel

class EditionFieldResponse

class EditionFormBasicPollingRequest

class EditionFormBasicPollerModel

/** What an OTP step needs: the number and its country, the request it verifies, the code's length and the page's title. */
data class EditionPhoneVerificationModel(
    @Expose @SerializedName("country_id") val countryID: String? = null,
    @Expose @SerializedName("request_id") val requestID: String? = null,
    @Expose @SerializedName("phone_number") val phoneNumber: String? = null,
    @Expose @SerializedName("title") val verificationScreenTitle: String? = null,
    @Expose @SerializedName("otp_length") val otpLength: Int? = null,
    @Expose @SerializedName("subtitle") val verificationScreenSubtitle: String? = null
) : java.io.Serializable
