package payments.zomato.vsckit.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The bank's validation of an enrolment, sent for the device (VscApi.submitValidation). */
class SubmitValidationRequest(
    @field:Expose @field:SerializedName("customerDetails") val customerDetails: CustomerDetails,
    @field:Expose @field:SerializedName("merchantDetails") val merchantDetails: MerchantDetails,
    @field:Expose @field:SerializedName("paRes") val paRes: String,
    @field:Expose @field:SerializedName("viesAuthDetails") val viesAuthDetails: ViesAuthDetails
)
