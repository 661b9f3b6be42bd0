package payments.zomato.paymentkit.models.Response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A started payment's transaction: its id and how the user goes on (flow, page, OTP). */
class MakePaymentTransaction(
    @field:Expose @field:SerializedName("track_id") val trackId: String? = null,
    @field:Expose @field:SerializedName("flow_type") val flowType: String? = null,
    @field:Expose @field:SerializedName("checkout_url") val checkoutUrl: String? = null,
    @field:Expose @field:SerializedName("auth_type_otp") val authTypeOtp: Int? = null,
    @field:Expose @field:SerializedName("vsc_data") val vscData: VscData? = null
) : Serializable {
    /** The single-click token a paid card keeps for its next payments. */
    class VscData(
        @field:Expose @field:SerializedName("vsc_token") val vscToken: String? = null
    ) : Serializable
}
