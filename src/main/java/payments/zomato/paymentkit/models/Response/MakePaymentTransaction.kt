package payments.zomato.paymentkit.models.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import payments.zomato.paymentkit.visasingleclick.models.VSCData
import java.io.Serializable

/** A started payment's transaction: its id and how the user goes on (flow, page, OTP). */
class MakePaymentTransaction(
    @field:Expose @field:SerializedName("track_id") val trackId: String? = null,
    @field:Expose @field:SerializedName("flow_type") val flowType: String? = null,
    @field:Expose @field:SerializedName("checkout_url") val checkoutUrl: String? = null,
    @field:Expose @field:SerializedName("auth_type_otp") val authTypeOtp: Int? = null,
    @field:Expose @field:SerializedName("vsc_data") val vscData: VSCData? = null,
    /** Where the provider's page sends the user back once done. */
    @field:Expose @field:SerializedName("response_url") val responseUrl: String? = null
) : Serializable
