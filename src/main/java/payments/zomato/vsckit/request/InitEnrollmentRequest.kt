package payments.zomato.vsckit.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** Starts a card's single-click enrolment at the card network (VscApi.initEnrollment): who, which app, and the signed, encrypted device payload. */
class InitEnrollmentRequest(
    @field:Expose @field:SerializedName("customerDetails") val customerDetails: CustomerDetails,
    @field:Expose @field:SerializedName("merchantDetails") val merchantDetails: MerchantDetails,
    @field:Expose @field:SerializedName("requestType") val requestType: String,
    @field:Expose @field:SerializedName("encryptedPayload") val encryptedPayload: String
)
