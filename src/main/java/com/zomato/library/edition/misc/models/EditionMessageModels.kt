package com.zomato.library.edition.misc.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

// The edition pages' smaller request and reply bodies. Each carries the fields that the code sets
// or reads; the server's other keys are not read.

/** The action that follows a posted form, handed to the host: its type and its data (a deep link's url). */
class EditionActionItemData(
    @Expose @SerializedName("type") val type: String? = null,
    @Expose @SerializedName("data") val data: Map<String, Any?>? = null
) : Serializable

/** A popup that a list page asks the host to show. */
class EditionAlertDialogData : Serializable

/** A titled banner with a background. */
class EditionTitleBGModel(
    @Expose @SerializedName("title") val titleData: com.zomato.ui.lib.data.text.TextData? = null
) : Serializable

/** Opens a payment or KYC web page: checkout and listen URLs, title, and an optional timed popup. */
data class EditionWebViewData(
    @Expose @SerializedName("checkout_url") val checkoutURL: String? = null,
    @Expose @SerializedName("listen_url") val listenURL: String? = null,
    @Expose @SerializedName("title") val webViewTitle: String? = null,
    @Expose @SerializedName("popup_url") val popupURL: String? = null,
    @Expose @SerializedName("popup_request_type") val popupRequestType: String? = null,
    @Expose @SerializedName("popup_duration") val popupDuration: Int? = null
) : Serializable

/** The OTP typed for a card activation (null sends none). */
data class EditionOTPRequestModel(@Expose @SerializedName("otp") val otp: String?)

/** Asks for the code of verification request [requestId] to be sent again. */
data class EditionResendRequestModel(
    @Expose @SerializedName("request_id") val requestId: Int?,
    @Expose @SerializedName("resend_count") val resendCount: Int?
)

class EditionResendResponseModel

/** A typed verification code for request [requestId]. */
data class EditionFormVerificationPostRequest(
    @Expose @SerializedName("code") val code: String,
    @Expose @SerializedName("request_id") val requestId: Int
)

class EditionFormVerificationResponse
